package com.evvanor.popo;

import static com.evvanor.popo.AppDriver.SERVER;
import static com.evvanor.popo.AppDriver.click;
import static com.evvanor.popo.AppDriver.next;
import static com.evvanor.popo.AppDriver.signIn;
import static com.evvanor.popo.AppDriver.texts;
import static com.evvanor.popo.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evvanor.popo.activity.SelectDyCityActivity;
import com.evvanor.popo.activity.WemanFriendDetailActivity;
import com.evvanor.popo.fragment.Button3Fragment;
import com.evvanor.popo.fragment.InvitaFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import popo.server.Store;

@RunWith(RobolectricTestRunner.class)
public class MomentsJobsTest {

    /** Job 19: the feed, filtered to a city, a sign-up, and the poster's profile. */
    @Test
    public void feedFiltersByCitySignsUpAndOpensPoster() {
        Store.User her = SERVER.store().addUser("13300000191", 0, "小美", 301, 113.3, 23.1);
        Store.User other = SERVER.store().addUser("13300000192", 0, "小杭", 401, 120.2, 30.3);
        Store.Moment gz = moment(her, 133000191, 301, "同城约会|周末要约");
        moment(other, 133000192, 401, "同城旅游");
        SERVER.store().addUser("13300000190", 1, "阿强", 301, 113.3, 23.1);
        Activity main = signIn("13300000190");
        click(main, R.id.radio3);
        View feed = tab(main, Button3Fragment.class);
        waitFor(() -> row(feed, "小杭") != null);

        click(feed.findViewById(R.id.selAdressBtn));
        Activity cities = next();
        assertTrue(cities instanceof SelectDyCityActivity);
        pick(cities, "广东省");
        pick(cities, "广州市");
        returnResult(main, cities);
        waitFor(() -> row(feed, "小美") != null && row(feed, "小杭") == null);
        assertTrue(texts(feed).contains("广州市"));
        View row = row(feed, "小美");
        assertTrue(texts(row).containsAll(Arrays.asList("同城约会", "周末要约", "报名中")));

        click(row.findViewById(R.id.lookBtn));
        waitFor(() -> texts(main).contains("报名成功"));
        waitFor(() -> texts(row(feed, "小美")).contains("已报名"));
        assertEquals(1, gz.sign.size());

        click(row(feed, "小美").findViewById(R.id.imageH));
        Activity profile = next();
        assertTrue(profile instanceof WemanFriendDetailActivity);
        assertEquals(her.id + "", profile.getIntent().getStringExtra("userid"));
    }

    /** Job 20: a woman posts a moment with every field picked on its screen and one picture. */
    @Test
    public void postMomentWithPickedFieldsAndPicture() throws Exception {
        Store.User me = SERVER.store().addUser("13300000200", 0, "小雨", 301, 113.3, 23.1);
        Activity main = signIn("13300000200");
        click(main, R.id.radio3);
        click(tab(main, Button3Fragment.class).findViewById(R.id.addDynamicBtn));
        Activity send = next();
        click(send, R.id.sendBtn);
        waitFor(() -> texts(send).contains("必填项不可为空"));

        click(send, R.id.themeBtn);
        Activity theme = next();
        pick(theme, R.id.recycler, "旅游陪伴");
        returnResult(send, theme);
        click(send, R.id.conditionBtn);
        Activity condition = next();
        chips(condition, "同城约会", "周末要约");
        click(condition, R.id.determineBtn);
        returnResult(send, condition);
        click(send, R.id.contentBtn);
        Activity content = next();
        ((EditText) content.findViewById(R.id.contentText)).setText(" 周末去海边 ");
        click(content, R.id.determineBtn);
        returnResult(send, content);

        click(send, R.id.cityBtn);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((ListView) picker.findViewWithTag("options1")).performItemClick(null, 2, 2);
        ((ListView) picker.findViewWithTag("options2")).performItemClick(null, 0, 0);
        click(picker.findViewWithTag("submit"));
        click(send, R.id.dateBtn);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        click(send, R.id.timeBtn);
        pick(popup(), R.id.recycler, "晚上");
        touch(send.findViewById(R.id.switchbutton));

        click(send, R.id.uploadBtn);
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png())));
        waitFor(() -> ((RecyclerView) send.findViewById(R.id.recycler)).getChildCount() == 1);
        assertTrue(texts(send).containsAll(Arrays.asList("旅游陪伴", "同城约会|周末要约", "周末去海边", "广州市", "晚上")));

        click(send, R.id.sendBtn);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.AgainBtn) != null);
        Store.Moment m = SERVER.store().moments.get(SERVER.store().moments.size() - 1);
        assertEquals(me.id, m.user_id);
        assertEquals(Arrays.asList("旅游陪伴", "同城约会|周末要约", "周末去海边", "晚上", LocalDate.now().toString()),
                Arrays.asList(m.theme, m.condition, m.content, m.time, m.date));
        assertEquals(301, m.city);
        assertEquals(1, m.is_apply);
        assertTrue(m.pic.startsWith("http://127.0.0.1:"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.determineBtn));
        assertTrue(send.isFinishing());
    }

    /** Job 21: my moments, one deleted from the list, the other's sign-up list and its delete. */
    @Test
    public void myMomentsDeleteAndSignUpList() {
        Store.User me = SERVER.store().addUser("13300000210", 1, "阿明", 301, 113.3, 23.1);
        Store.User her = SERVER.store().addUser("13300000211", 0, "小芳", 301, 113.3, 23.1);
        Store.Moment a = moment(me, 133000211, 301, "同城约会");
        a.theme = "运动健身";
        Store.Moment b = moment(me, 133000212, 301, "同城约会");
        Store.Sign s = new Store.Sign();
        s.user_id = her.id;
        b.sign.add(s);
        Activity main = signIn("13300000210");
        click(main, R.id.radio4);
        waitFor(() -> main.findViewById(R.id.form4Btn) != null);
        click(main, R.id.form4Btn);
        Activity news = next();
        waitFor(() -> row(news, "运动健身") != null && row(news, "旅游陪伴") != null);
        assertTrue(texts(news).contains("我的动态"));

        click(row(news, "运动健身").findViewById(R.id.delBtn));
        waitFor(() -> texts(news).contains("删除成功") && row(news, "运动健身") == null);
        assertFalse(SERVER.store().moments.contains(a));

        click(row(news, "旅游陪伴").findViewById(R.id.lookBtn));
        Activity checkIn = next();
        waitFor(() -> texts(checkIn).containsAll(Arrays.asList("小芳", "已报名数 1")));
        click(((RecyclerView) checkIn.findViewById(R.id.recycler2)).getChildAt(0).findViewById(R.id.imageView));
        Activity profile = next();
        assertTrue(profile instanceof WemanFriendDetailActivity);
        assertEquals(her.id + "", profile.getIntent().getStringExtra("userid"));

        click(checkIn, R.id.delDynamicBtn);
        waitFor(() -> checkIn.isFinishing() && row(news, "旅游陪伴") == null);
        assertFalse(SERVER.store().moments.contains(b));
    }

    /** Job 22: the invite button of the moments tab opens the invite page; sharing needs WeChat. */
    @Test
    public void invitePageSharesToWeChat() {
        SERVER.store().addUser("13300000220", 1, "阿邀", 301, 113.3, 23.1);
        Activity main = signIn("13300000220");
        click(main, R.id.radio3);
        click(tab(main, Button3Fragment.class).findViewById(R.id.invitaBtn));
        View invite = tab(main, InvitaFragment.class);
        waitFor(() -> texts(invite).contains("邀请男性开通VIP，将获得被邀请人会员费的10%现金返利，计入账户余额")
                && ((RecyclerView) invite.findViewById(R.id.recycler)).getChildCount() > 0);
        assertTrue(texts(invite).contains("邀请女性会员注册并认证成功，将获得5元的现金返利"));

        click(invite.findViewById(R.id.invateBtn));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("0102")};
        shadowOf(main.getPackageManager()).installPackage(weChat);
        click(invite.findViewById(R.id.invateBtn));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bottom_share_1) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.bottom_share_1));
        assertFalse(sheet.isShowing());
    }

    /** Job 23: my tab shows my profile and how many saw me; the list opens a visitor and clears the count. */
    @Test
    public void myTabAndWhoSawMe() {
        Store.User me = SERVER.store().addUser("13300000230", 1, "阿伟", 301, 113.3, 23.1);
        Store.User her = SERVER.store().addUser("13300000231", 0, "小静", 301, 113.3, 23.1);
        Store.Look look = new Store.Look();
        look.user_id = her.id;
        look.looked_user_id = me.id;
        look.day = LocalDate.now().toString();
        look.create_time = "2030-01-01 10:00:00";
        synchronized (SERVER.store()) {
            SERVER.store().looks.add(look);
        }
        Activity main = signIn("13300000230");
        click(main, R.id.radio4);
        waitFor(() -> texts(main).containsAll(Arrays.asList("阿伟", "广州 • 25岁 • 男", "开通会员", "有1人看了你")));

        click(main, R.id.form5Btn);
        Activity seen = next();
        waitFor(() -> row(seen, "小静") != null);
        click(row(seen, "小静"));
        Activity profile = next();
        assertTrue(profile instanceof WemanFriendDetailActivity);
        assertEquals(her.id + "", profile.getIntent().getStringExtra("userid"));
        click(main, R.id.radio1);
        click(main, R.id.radio4);
        waitFor(() -> !main.findViewById(R.id.lookme).isShown());
    }

    /** Job 24: a blank name is refused; then avatar, name, age, occupation, city and tags are saved. */
    @Test
    public void editMyProfile() throws Exception {
        Store.User me = SERVER.store().addUser("13300000240", 1, "阿杰", 301, 113.3, 23.1);
        Activity main = signIn("13300000240");
        click(main, R.id.radio4);
        waitFor(() -> main.findViewById(R.id.modifyBtn) != null);
        click(main, R.id.modifyBtn);
        Activity edit = next();
        waitFor(() -> texts(edit).containsAll(Arrays.asList("阿杰", "25岁", "其他", "广州市", "阳光")));
        name(edit, " ");
        click(edit, R.id.determineBtn);
        waitFor(() -> texts(edit).contains("必填项不可为空"));

        name(edit, "阿杰哥");
        click(edit, R.id.ageBtn);
        pick(popup(), R.id.recycler, "27");
        click(edit, R.id.workerBtn);
        pick(popup(), R.id.recycler, "农/牧/林业");
        click(edit, R.id.cityBtn);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((ListView) picker.findViewWithTag("options1")).performItemClick(null, 3, 3);
        click(picker.findViewWithTag("submit"));
        click(edit, R.id.tagBtn);
        Activity tags = next();
        waitFor(() -> ((ViewGroup) tags.findViewById(R.id.id_flowlayout)).getChildCount() > 0);
        chips(tags, "幽默");
        click(tags, R.id.determineBtn);
        returnResult(edit, tags);
        click(edit, R.id.headerBtn);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png())));
        waitFor(() -> "头像已上传".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(edit).containsAll(Arrays.asList("阿杰哥", "27岁", "农/牧/林业", "杭州市", "阳光,幽默")));

        click(edit, R.id.determineBtn);
        waitFor(() -> texts(edit).contains("信息已保存"));
        assertEquals(Arrays.asList("阿杰哥", "农/牧/林业", "1,2"), Arrays.asList(me.username, me.occupation, me.label));
        assertEquals(27, me.age);
        assertEquals(401, me.city);
        assertTrue(me.portrait.startsWith("http://127.0.0.1:"));
        waitFor(() -> texts(main).contains("杭州 • 27岁 • 男"));
    }

    /** Issue 9: a VIP man's moments, seen by a woman from his profile, show his VIP badge; she signs up. */
    @Test
    public void theirMomentsShowVipBadgeAndTakeSignUp() {
        Store.User him = SERVER.store().addUser("13300000292", 1, "阿豪", 301, 113.3, 23.1);
        him.setVip(30);
        Store.Moment m = moment(him, 133000221, 301, "同城约会");
        SERVER.store().addUser("13300000291", 0, "小丽", 301, 113.3, 23.1);
        Activity main = signIn("13300000291");
        click(main, R.id.radio3);
        View feed = tab(main, Button3Fragment.class);
        waitFor(() -> row(feed, "阿豪") != null);
        click(row(feed, "阿豪").findViewById(R.id.imageH));
        Activity profile = next();
        click(profile, R.id.dynamicBtn);
        Activity news = next();
        waitFor(() -> row(news, "阿豪") != null);
        assertTrue(texts(news).contains("TA的动态"));
        assertTrue(row(news, "阿豪").findViewById(R.id.vip).isShown());

        click(row(news, "阿豪").findViewById(R.id.lookBtn));
        waitFor(() -> texts(news).contains("报名成功") && texts(row(news, "阿豪")).contains("已报名"));
        assertEquals(1, m.sign.size());
    }

    private static Store.Moment moment(Store.User u, int id, int city, String condition) {
        Store.Moment m = new Store.Moment();
        m.id = id;
        m.user_id = u.id;
        m.city = city;
        m.theme = "旅游陪伴";
        m.condition = condition;
        m.content = "一起去玩";
        m.pic = "";
        m.date = "2030-01-02";
        m.time = "白天";
        m.is_apply = 1;
        synchronized (SERVER.store()) {
            SERVER.store().moments.add(m);
        }
        return m;
    }

    /** The view of the main screen's fragment of this type, once it shows. */
    private static View tab(Activity main, Class<? extends Fragment> type) {
        View[] view = new View[1];
        waitFor(() -> {
            for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null && f.getView().isShown()) {
                    view[0] = f.getView();
                }
            }
            return view[0] != null;
        });
        return view[0];
    }

    private static View row(Activity a, String text) {
        return row(a.getWindow().getDecorView(), text);
    }

    /** The first row of the list under root with a text that holds this one. */
    private static View row(View root, String text) {
        RecyclerView list = root.findViewById(R.id.recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (String.join("\n", texts(list.getChildAt(i))).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void pick(Activity a, String text) {
        pick(a.getWindow().getDecorView(), R.id.recyclerCity, text);
    }

    private static void pick(Activity a, int id, String text) {
        pick(a.getWindow().getDecorView(), id, text);
    }

    /** Taps the row of the list that shows the text, once the list shows it. */
    private static void pick(View root, int id, String text) {
        RecyclerView list = root.findViewById(id);
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return true;
                }
            }
            return false;
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                click(list.getChildAt(i));
                return;
            }
        }
    }

    /** Types the name in the name dialog of the profile screen and confirms it. */
    private static void name(Activity a, String name) {
        click(a, R.id.nameBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(name);
        click(dialog.findViewById(R.id.determineBtn));
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the chips of the condition screen that show these texts. */
    private static void chips(Activity a, String... tags) {
        for (String tag : tags) {
            ViewGroup flow = a.findViewById(R.id.id_flowlayout);
            for (int i = 0; i < flow.getChildCount(); i++) {
                if (((TextView) flow.getChildAt(i)).getText().toString().equals(tag)) {
                    click(flow.getChildAt(i));
                }
            }
        }
    }

    /** A finger's tap, for views that take touches rather than clicks. */
    private static void touch(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        AppDriver.idle();
    }

    private static File png() throws Exception {
        File f = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    private static void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppDriver.idle();
    }
}
