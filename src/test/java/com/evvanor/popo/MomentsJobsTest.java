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
        pick(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.recycler, "晚上");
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

    /** Issue 9: a VIP man's moments, seen by a woman from his profile, show his VIP badge; she signs up. */
    @Test
    public void theirMomentsShowVipBadgeAndTakeSignUp() {
        Store.User him = SERVER.store().addUser("13300000221", 1, "阿豪", 301, 113.3, 23.1);
        him.setVip(30);
        Store.Moment m = moment(him, 133000221, 301, "同城约会");
        SERVER.store().addUser("13300000220", 0, "小丽", 301, 113.3, 23.1);
        Activity main = signIn("13300000220");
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

    private static View tab(Activity main, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type + " not shown");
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
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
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
