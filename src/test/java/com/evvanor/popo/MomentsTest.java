/*
 * Drives the app's moments feed, post screen, my-tab pages and media uploads end to end under
 * Robolectric. Each test seeds users, moments, sign-ups or media straight into SERVER's store,
 * signs in through AppDriver and taps views. It then checks both the texts the screens show and
 * the records the store ends up holding. The private helpers seed moments, copy out a user's
 * moments or media, find list rows by their text and operate pickers, popups and chips. Every read
 * or write of the store's lists happens inside synchronized (SERVER.store()), the same lock a test
 * holds to keep replies from reaching the app while it acts.
 */
package com.evvanor.popo;

import static com.evvanor.popo.AppDriver.SERVER;
import static com.evvanor.popo.AppDriver.answered;
import static com.evvanor.popo.AppDriver.click;
import static com.evvanor.popo.AppDriver.dialogWith;
import static com.evvanor.popo.AppDriver.fragmentView;
import static com.evvanor.popo.AppDriver.leave;
import static com.evvanor.popo.AppDriver.look;
import static com.evvanor.popo.AppDriver.myPage;
import static com.evvanor.popo.AppDriver.next;
import static com.evvanor.popo.AppDriver.pickOptions;
import static com.evvanor.popo.AppDriver.picked;
import static com.evvanor.popo.AppDriver.png;
import static com.evvanor.popo.AppDriver.several;
import static com.evvanor.popo.AppDriver.returnResult;
import static com.evvanor.popo.AppDriver.signIn;
import static com.evvanor.popo.AppDriver.texts;
import static com.evvanor.popo.AppDriver.type;
import static com.evvanor.popo.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evvanor.popo.activity.OpenVipActivity;
import com.evvanor.popo.activity.SelectDyCityActivity;
import com.evvanor.popo.activity.WemanFriendDetailActivity;
import com.evvanor.popo.bean.EventBusRefreshBean;
import com.evvanor.popo.fragment.Button1Fragment;
import com.evvanor.popo.fragment.Button3Fragment;
import com.evvanor.popo.fragment.Button4ManFragment;
import com.evvanor.popo.fragment.Button4WemanFragment;
import com.evvanor.popo.fragment.InvitaFragment;
import com.dueeeke.videoplayer.player.VideoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import popo.server.Store;

@RunWith(RobolectricTestRunner.class)
public class MomentsTest {

    /** The feed, filtered to a city, a sign-up, and the poster's profile. */
    @Test
    public void feedFiltersByCitySignsUpAndOpensPoster() {
        // The second argument of addUser picks the sex: 1 gives a man, as the "男" shown in
        // myTabAndWhoSawMe bears out, and 0 gives a woman. City 301 is the one the 广州市 filter
        // below keeps and 401 the one it drops.
        Store.User her = SERVER.store().addUser("13300000191", 0, "小美", 301, 113.3, 23.1);
        Store.User other = SERVER.store().addUser("13300000192", 0, "小杭", 401, 120.2, 30.3);
        // The moment helper stores the condition unchanged; the row later splits "同城约会|周末要约" into
        // its two tags.
        Store.Moment gz = moment(her, 133000191, 301, "同城约会|周末要约");
        moment(other, 133000192, 401, "同城旅游");
        SERVER.store().addUser("13300000190", 1, "阿强", 301, 113.3, 23.1);
        Activity main = signIn("13300000190");
        click(main, R.id.radio3);
        View feed = fragmentView(main, Button3Fragment.class);
        // Before any filter the feed also lists the other city's moment, so seeing 小杭 proves the
        // unfiltered list has loaded.
        waitFor(() -> row(feed, "小杭") != null);

        click(feed.findViewById(R.id.selAdressBtn));
        // The city picker is a separate activity; the province is tapped before the city, and
        // returnResult hands its result back to main, whose fragment then reloads.
        Activity cities = next();
        assertTrue(cities instanceof SelectDyCityActivity);
        pick(cities, "广东省");
        pick(cities, "广州市");
        returnResult(main, cities);
        // Both conditions sit in one wait because the reload replaces the rows asynchronously;
        // checking them one at a time could pass on a stale list.
        waitFor(() -> row(feed, "小美") != null && row(feed, "小杭") == null);
        assertTrue(texts(feed).contains("广州市"));
        View row = row(feed, "小美");
        // "报名中" is the row's state before anyone signs up, and the condition appears as two
        // separate tags.
        assertTrue(texts(row).containsAll(Arrays.asList("同城约会", "周末要约", "报名中")));

        // The lookBtn of someone else's row is the sign-up button. The row is fetched again
        // afterwards because the list rebinds once the sign-up is answered.
        click(row.findViewById(R.id.lookBtn));
        waitFor(() -> texts(main).contains("报名成功"));
        waitFor(() -> texts(row(feed, "小美")).contains("已报名"));
        // The sign-up lands on the seeded Moment object itself, so its sign list grows from 0 to
        // 1.
        assertEquals(1, gz.sign.size());

        click(row(feed, "小美").findViewById(R.id.imageH));
        Activity profile = next();
        assertTrue(profile instanceof WemanFriendDetailActivity);
        // The profile's intent carries the user id as a string, hence her.id + "".
        assertEquals(her.id + "", profile.getIntent().getStringExtra("userid"));
    }

    /** The feed: 全国 shows all; a same-sex sign-up is refused; past his free looks, VIP is offered. */
    @Test
    public void feedNationwideRefusalAndVipOffer() {
        Store.User he = SERVER.store().addUser("13300000194", 1, "阿同", 401, 120.2, 30.3);
        Store.User she = SERVER.store().addUser("13300000195", 0, "小远", 501, 104.1, 30.7);
        moment(he, 133000194, 401, "同城约会");
        Store.User me = SERVER.store().addUser("13300000193", 1, "阿看", 301, 113.3, 23.1);
        // This adds three women with phones 13300000196 to 13300000198 and records a look by him
        // at each before he signs in. That is why the avatar tap at the end meets the VIP dialog
        // instead of a profile.
        for (int i = 6; i <= 8; i++) {
            look(me, SERVER.store().addUser("1330000019" + i, 0, "小看" + i, 301, 113.3, 23.1));
        }
        Activity main = signIn("13300000193");
        click(main, R.id.radio3);
        View feed = fragmentView(main, Button3Fragment.class);
        waitFor(() -> row(feed, "阿同") != null);
        // Her moment is added only after the feed has loaded. It can therefore appear only through
        // the 全国 reload; her city 501 differs from his 301.
        moment(she, 133000195, 501, "同城约会");
        click(feed.findViewById(R.id.selAdressBtn));
        Activity all = next();
        pick(all, "全国");
        returnResult(main, all);
        waitFor(() -> row(feed, "小远") != null && texts(feed).contains("全国"));

        // He (sex 1) taps a man's moment, so the server refuses with the same-sex message and
        // nothing is added.
        click(row(feed, "阿同").findViewById(R.id.lookBtn));
        waitFor(() -> texts(main).contains("同性不可报名"));
        click(row(feed, "小远").findViewById(R.id.imageH));
        // dialogWith returns the showing dialog that holds openVip; its button leads to
        // OpenVipActivity.
        click(dialogWith(R.id.openVip).findViewById(R.id.openVip));
        assertTrue(next() instanceof OpenVipActivity);
    }

    /** A woman posts a moment with every field picked on its screen and one picture. */
    @Test
    public void postMomentWithPickedFieldsAndPicture() throws Exception {
        Store.User me = SERVER.store().addUser("13300000200", 0, "小雨", 301, 113.3, 23.1);
        Activity send = postScreen(signIn("13300000200"));
        // Sending an untouched screen trips the required-field check first, before anything is
        // filled.
        click(send, R.id.sendBtn);
        waitFor(() -> texts(send).contains("必填项不可为空"));

        fill(send);
        // The switch takes touches, not clicks, so it gets a real down/up pair; the stored
        // is_apply is checked as 1 afterwards.
        touch(send.findViewById(R.id.switchbutton));
        click(send, R.id.uploadBtn);
        // Two files are picked, an empty one and a 120 px PNG, and the grid ends with exactly one
        // child. The empty file therefore adds no picture.
        picked(send, several(File.createTempFile("empty", ".png"), png("pic.png", 120)));
        waitFor(() -> ((RecyclerView) send.findViewById(R.id.recycler)).getChildCount() == 1);
        // fill typed " 周末去海边 " with spaces, yet the screen and the store both expect "周末去海边", so
        // the content is trimmed on its way.
        assertTrue(texts(send).containsAll(Arrays.asList("旅游陪伴", "同城约会|周末要约", "周末去海边", "广州市", "晚上")));

        click(send, R.id.sendBtn);
        // The store is read only after the AgainBtn dialog appears, because that dialog shows up
        // once the post has been answered.
        Dialog sent = dialogWith(R.id.AgainBtn);
        Store.Moment m = moments(me).get(0);
        // The date is today because fill accepts the date dialog's default; the time comes from
        // the popup choice 晚上.
        assertEquals(Arrays.asList("旅游陪伴", "同城约会|周末要约", "周末去海边", "晚上", LocalDate.now().toString()),
                Arrays.asList(m.theme, m.condition, m.content, m.time, m.date));
        // City 301 comes from pickOptions(2, 0) in fill, which the screen shows as 广州市.
        assertEquals(301, m.city);
        assertEquals(1, m.is_apply);
        // The picture was uploaded to the local server first, so the stored pic is one of its URLs
        // rather than the file path.
        assertTrue(m.pic.startsWith("http://127.0.0.1:"));
        click(sent.findViewById(R.id.determineBtn));
        // determineBtn on the success dialog closes the post screen.
        assertTrue(send.isFinishing());
    }

    /** The conditions screen, opened again, keeps the earlier choice; a fourth is refused. */
    @Test
    public void conditionsKeepTheEarlierChoice() {
        SERVER.store().addUser("13300000293", 0, "小选", 301, 113.3, 23.1);
        Activity send = postScreen(signIn("13300000293"));
        click(send, R.id.conditionBtn);
        Activity first = next();
        // Four chips are tapped; the fourth is refused with the at-most-three notice and stays
        // unselected.
        chips(first, "国内旅游", "同城约会", "周末要约", "女友feel");
        waitFor(() -> texts(first).contains("最多选择3个"));
        click(first, R.id.determineBtn);
        returnResult(send, first);
        // The screen is reopened and confirmed without any tap; it must come back with the first
        // three chips already chosen, joined by "|".
        click(send, R.id.conditionBtn);
        Activity again = next();
        click(again, R.id.determineBtn);
        returnResult(send, again);
        assertTrue(texts(send).contains("国内旅游|同城约会|周末要约"));
    }

    /** The second moment of a day closes the post screen with a notice; a third is refused. */
    @Test
    public void secondMomentOfTheDayClosesAndAThirdIsRefused() {
        Store.User me = SERVER.store().addUser("13300000201", 1, "阿发", 301, 113.3, 23.1);
        // One moment is seeded before sign-in, so the post made below is his second.
        moment(me, 133000201, 301, "同城约会");
        Activity main = signIn("13300000201");
        Activity send = postScreen(main);
        fill(send);
        click(send, R.id.sendBtn);
        // The second post succeeds with a notice and the post screen then finishes by itself.
        waitFor(() -> texts(send).contains("今日已发布两条"));
        waitFor(send::isFinishing);
        Activity third = postScreen(main);
        fill(third);
        click(third, R.id.sendBtn);
        // A third post is refused with the day's limit message, and the store still holds only the
        // two.
        waitFor(() -> texts(third).contains("今日已发布2条，明天再来吧"));
        assertEquals(2, moments(me).size());
    }

    /** My moments, one deleted from the list, the other's sign-up list and its delete. */
    @Test
    public void myMomentsDeleteAndSignUpList() {
        Store.User me = SERVER.store().addUser("13300000210", 1, "阿明", 301, 113.3, 23.1);
        Store.User her = SERVER.store().addUser("13300000211", 0, "小芳", 301, 113.3, 23.1);
        Store.Moment a = moment(me, 133000211, 301, "同城约会");
        // The theme is changed so the two rows can be told apart: a shows 运动健身 and b keeps the
        // helper's 旅游陪伴.
        a.theme = "运动健身";
        Store.Moment b = moment(me, 133000212, 301, "同城约会");
        Store.Sign s = new Store.Sign();
        s.user_id = her.id;
        // A sign-up by her is attached to b, so b's sign-up list shows her with a count of 1.
        b.sign.add(s);
        Activity news = myPage(signIn("13300000210"), R.id.form4Btn);
        waitFor(() -> row(news, "运动健身") != null && row(news, "旅游陪伴") != null);
        assertTrue(texts(news).contains("我的动态"));

        click(row(news, "运动健身").findViewById(R.id.delBtn));
        waitFor(() -> texts(news).contains("删除成功") && row(news, "运动健身") == null);
        // The delete removes the very Moment object from the store's list.
        assertFalse(SERVER.store().moments.contains(a));

        // On your own moment, lookBtn opens the sign-up list instead of signing up.
        click(row(news, "旅游陪伴").findViewById(R.id.lookBtn));
        Activity checkIn = next();
        waitFor(() -> texts(checkIn).containsAll(Arrays.asList("小芳", "已报名数 1")));
        // In the sign-up list, the first row's imageView opens that signer's profile.
        click(((RecyclerView) checkIn.findViewById(R.id.recycler2)).getChildAt(0).findViewById(R.id.imageView));
        Activity profile = next();
        assertTrue(profile instanceof WemanFriendDetailActivity);
        assertEquals(her.id + "", profile.getIntent().getStringExtra("userid"));

        click(checkIn, R.id.delDynamicBtn);
        // Deleting from the sign-up screen finishes it, and the moments list behind it drops the
        // row as well.
        waitFor(() -> checkIn.isFinishing() && row(news, "旅游陪伴") == null);
        assertFalse(SERVER.store().moments.contains(b));
    }

    /** The moments tab's invite button opens the invite page; sharing, there and on my tab, needs WeChat. */
    @Test
    public void invitePageSharesToWeChat() {
        SERVER.store().addUser("13300000220", 1, "阿邀", 301, 113.3, 23.1);
        Activity main = signIn("13300000220");
        click(main, R.id.radio3);
        // invitaBtn swaps InvitaFragment into the main activity in place of the moments tab.
        click(fragmentView(main, Button3Fragment.class).findViewById(R.id.invitaBtn));
        View invite = fragmentView(main, InvitaFragment.class);
        // The wait also needs list children, because the texts can show before the list has
        // loaded.
        waitFor(() -> texts(invite).contains("邀请男性开通VIP，将获得被邀请人会员费的10%现金返利，计入账户余额")
                && ((RecyclerView) invite.findViewById(R.id.recycler)).getChildCount() > 0);
        assertTrue(texts(invite).contains("邀请女性会员注册并认证成功，将获得5元的现金返利"));

        click(invite.findViewById(R.id.invateBtn));
        // Before any package is installed, the share button only toasts that the app is missing.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("0102")};
        // Registering a PackageInfo under that package name with the shadow package manager makes
        // the next tap open the share sheet.
        shadowOf(main.getPackageManager()).installPackage(weChat);
        click(invite.findViewById(R.id.invateBtn));
        Dialog sheet = dialogWith(R.id.bottom_share_1);
        click(sheet.findViewById(R.id.bottom_share_1));
        // Tapping a share option dismisses the sheet.
        assertFalse(sheet.isShowing());
        click(main, R.id.radio1);
        assertTrue(fragmentView(main, Button1Fragment.class).isShown());
        // Switching to the first tab shows Button1Fragment and removes InvitaFragment from the
        // fragment manager entirely.
        assertTrue(((FragmentActivity) main).getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof InvitaFragment));

        click(main, R.id.radio4);
        // A man (sex 1) gets Button4ManFragment as his tab.
        View mine = fragmentView(main, Button4ManFragment.class);
        waitFor(() -> texts(mine).contains("阿邀"));
        click(mine.findViewById(R.id.invateBtn));
        Dialog mineSheet = ShadowDialog.getLatestDialog();
        // The tab's own share button opens a new sheet, distinct from the one already dismissed.
        assertTrue(mineSheet != sheet && mineSheet.isShowing());
        click(mineSheet.findViewById(R.id.bottom_share_2));
        assertFalse(mineSheet.isShowing());
    }

    /** Answers that come after the user left the invite page, or the app from her tab, are dropped. */
    @Test
    public void answersAfterLeavingAreDropped() {
        SERVER.store().addUser("13300000280", 0, "小走", 301, 113.3, 23.1);
        Activity main = signIn("13300000280");
        click(main, R.id.radio3);
        View moments = fragmentView(main, Button3Fragment.class);
        // The stand-in answers nothing meanwhile.
        synchronized (SERVER.store()) {
            // While the lock is held, the invite page starts its load and is left with back, so
            // its reply can only arrive after the fragment is gone.
            click(moments.findViewById(R.id.invitaBtn));
            main.onBackPressed();
        }
        // This runs after the lock is released. The check that follows requires the fragment to
        // stay removed once the late reply is handled.
        answered();
        assertTrue(((FragmentActivity) main).getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof InvitaFragment));

        click(main, R.id.radio4);
        // A woman (sex 0) gets Button4WemanFragment as her tab.
        View mine = fragmentView(main, Button4WemanFragment.class);
        waitFor(() -> texts(mine).contains("小走"));
        synchronized (SERVER.store()) {
            click(main, R.id.radio1);
            click(main, R.id.radio4);
            // Under the lock, the tab is left and re-entered, which starts another load, and the
            // app is left. The replies then come after she is gone.
            leave(main);
        }
        // No assertion follows: the test passes if delivering the late replies throws nothing.
        answered();
    }

    /** A moment without pictures, bound in a row that showed pictures, shows none: in the feed and in my moments. */
    @Test
    public void aMomentWithoutPicturesShowsNoneInARecycledRow() {
        Store.User me = SERVER.store().addUser("13300000270", 0, "小图", 301, 113.3, 23.1);
        // The helper sets pic to "", so this older moment has no pictures.
        moment(me, 133000270, 301, "同城约会").content = "无图旧帖";
        Store.Moment two = moment(me, 133000271, 301, "同城约会");
        two.content = "两图帖";
        // Pictures are stored joined by "|", giving two here.
        two.pic = "a.png|b.png";
        Activity main = signIn("13300000270");
        click(main, R.id.radio3);
        View feed = fragmentView(main, Button3Fragment.class);
        waitFor(() -> row(feed, "两图帖") != null && pictures(row(feed, "两图帖")));
        moment(me, 133000272, 301, "同城约会").content = "无图新帖";
        ((SmartRefreshLayout) feed.findViewById(R.id.refresh)).autoRefresh();
        waitFor(() -> row(feed, "无图新帖") != null && row(feed, "两图帖") != null);
        assertFalse(pictures(row(feed, "无图新帖")));
        assertTrue(pictures(row(feed, "两图帖")));

        Activity news = myPage(main, R.id.form4Btn);
        waitFor(() -> row(news, "两图帖") != null && pictures(row(news, "两图帖")));
        // Deleting the picture row shifts the rows after it. Both picture-less moments must still
        // show no grid once rebound.
        click(row(news, "两图帖").findViewById(R.id.delBtn));
        waitFor(() -> row(news, "两图帖") == null && row(news, "无图旧帖") != null && row(news, "无图新帖") != null);
        assertFalse(pictures(row(news, "无图旧帖")));
        assertFalse(pictures(row(news, "无图新帖")));
    }

    /** My tab shows my profile and how many saw me; the list opens a visitor and the count clears. */
    @Test
    public void myTabAndWhoSawMe() {
        Store.User me = SERVER.store().addUser("13300000230", 1, "阿伟", 301, 113.3, 23.1);
        Store.User her = SERVER.store().addUser("13300000231", 0, "小静", 301, 113.3, 23.1);
        // One look by her at him is recorded, which the tab shows as "有1人看了你".
        look(her, me);
        Activity main = signIn("13300000230");
        click(main, R.id.radio4);
        // The line "广州 • 25岁 • 男" joins city, age and sex for a man; the age of 25 is not set in
        // this test.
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
        // Switching tabs reloads mine. After the visitor list was opened, the lookme badge is no
        // longer shown.
        waitFor(() -> !main.findViewById(R.id.lookme).isShown());
    }

    /** A blank name is refused; then avatar, name, age, occupation, city and tags are saved. */
    @Test
    public void editMyProfile() throws Exception {
        Store.User me = SERVER.store().addUser("13300000240", 1, "阿杰", 301, 113.3, 23.1);
        Activity main = signIn("13300000240");
        Activity edit = myPage(main, R.id.modifyBtn);
        waitFor(() -> texts(edit).containsAll(Arrays.asList("阿杰", "25岁", "其他", "广州市", "阳光")));
        // A single space counts as a blank name.
        type(edit, R.id.nameBtn, " ");
        click(edit, R.id.determineBtn);
        waitFor(() -> texts(edit).contains("必填项不可为空"));

        type(edit, R.id.nameBtn, "阿杰哥");
        choose(edit, R.id.ageBtn, "27");
        choose(edit, R.id.workerBtn, "农/牧/林业");
        click(edit, R.id.cityBtn);
        // The third option of the city picker is 杭州市, stored as city 401 per the checks below.
        pickOptions(3);
        click(edit, R.id.tagBtn);
        Activity tags = next();
        waitFor(() -> ((ViewGroup) tags.findViewById(R.id.id_flowlayout)).getChildCount() > 0);
        chips(tags, "幽默");
        click(tags, R.id.determineBtn);
        returnResult(edit, tags);
        click(edit, R.id.headerBtn);
        // The avatar is uploaded as soon as it is picked, before saving, hence the toast wait.
        picked(edit, new Intent().setData(Uri.fromFile(png("pic.png", 120))));
        waitFor(() -> "头像已上传".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(edit).containsAll(Arrays.asList("阿杰哥", "27岁", "农/牧/林业", "杭州市", "阳光,幽默")));

        click(edit, R.id.determineBtn);
        waitFor(() -> texts(edit).contains("信息已保存"));
        // The tags shown as "阳光,幽默" are stored as the comma-joined ids "1,2".
        assertEquals(Arrays.asList("阿杰哥", "农/牧/林业", "1,2"), Arrays.asList(me.username, me.occupation, me.label));
        assertEquals(27, me.age);
        assertEquals(401, me.city);
        assertTrue(me.portrait.startsWith("http://127.0.0.1:"));
        // The main activity's tab reflects the saved city and age without being reopened.
        waitFor(() -> texts(main).contains("杭州 • 27岁 • 男"));
    }

    /** Her screen: WeChat id, height, weight and occupation are saved; her tab shows them. */
    @Test
    public void editHerProfile() {
        Store.User me = SERVER.store().addUser("13300000241", 0, "小晴", 301, 113.3, 23.1);
        // The portrait points at the local server so her screen has an avatar to load.
        me.portrait = SERVER.apiUrl() + "qing.png";
        Activity main = signIn("13300000241");
        Activity edit = myPage(main, R.id.modifyBtn);
        // The screen opens on the values the store holds for a new woman, for example the WeChat
        // id wx_ followed by her phone.
        waitFor(() -> texts(edit).containsAll(Arrays.asList("小晴", "wx_13300000241", "165cm", "50kg", "温柔")));
        type(edit, R.id.wechatBtn, "qing_88");
        choose(edit, R.id.heightBtn, "168cm");
        choose(edit, R.id.weightBtn, "52kg");
        choose(edit, R.id.workerBtn, "心理咨询");
        click(edit, R.id.determineBtn);
        waitFor(() -> texts(edit).contains("信息已保存"));
        // Height and weight are picked with their units, "168cm" and "52kg", but stored as bare
        // numbers, "168" and "52".
        assertEquals(Arrays.asList("qing_88", "168", "52", "心理咨询"),
                Arrays.asList(me.wechat, me.height, me.weight, me.occupation));
        // For a woman the tab line shows her occupation where a man's shows his sex.
        waitFor(() -> texts(main).contains("广州 • 25岁 • 心理咨询"));
    }

    /** Both screens: see ProfileTest.avatarAfterAnUnreadablePickAndARecreation. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myProfileAvatarAfterAnUnreadablePickAndARecreation() throws Exception {
        SERVER.store().addUser("13300000244", 1, "阿杰", 301, 113.3, 23.1);
        // The shared ProfileTest routine runs against the man's edit screen opened from his tab.
        ProfileTest.avatarAfterAnUnreadablePickAndARecreation(myPage(signIn("13300000244"), R.id.modifyBtn));
    }

    /**
     * The same routine runs against a woman's edit screen, whose portrait is preset like in
     * editHerProfile.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void herProfileAvatarAfterAnUnreadablePickAndARecreation() throws Exception {
        SERVER.store().addUser("13300000245", 0, "小晴", 301, 113.3, 23.1).portrait = SERVER.apiUrl() + "qing.png";
        ProfileTest.avatarAfterAnUnreadablePickAndARecreation(myPage(signIn("13300000245"), R.id.modifyBtn));
    }

    /** Two photos uploaded at once wait for review; one is deleted in edit mode. */
    @Test
    public void myPhotosUploadAndDelete() throws Exception {
        Store.User me = SERVER.store().addUser("13300000250", 1, "阿照", 301, 113.3, 23.1);
        Activity photos = myPage(signIn("13300000250"), R.id.form2Btn);
        click(photos, R.id.uploadBtn);
        Intent two = new Intent();
        // The first URI is wrapped in ClipData with an empty label and the second added as an
        // item, the shape a multiple pick returns.
        two.setClipData(ClipData.newRawUri("", Uri.fromFile(png("pic.png", 120))));
        two.getClipData().addItem(new ClipData.Item(Uri.fromFile(png("pic.png", 120))));
        picked(photos, two);
        RecyclerView grid = photos.findViewById(R.id.imagerecycler);
        waitFor(() -> grid.getChildCount() == 2);
        // Both new photos show as awaiting review, and the store holds one media record for each.
        assertEquals(Arrays.asList("审核中", "审核中"), texts(grid));
        assertEquals(2, media(me).size());

        click(photos, R.id.determineBtn);
        // determineBtn switched the grid into edit mode, which makes each item's del button
        // usable.
        click(grid.getChildAt(0).findViewById(R.id.del));
        waitFor(() -> grid.getChildCount() == 1);
        assertEquals(1, media(me).size());
    }

    /** A too short video is refused; one of 5 s is compressed, uploaded, played and deleted. */
    @Test
    public void myVideosUploadPlayAndDelete() throws Exception {
        Store.User me = SERVER.store().addUser("13300000260", 1, "阿影", 301, 113.3, 23.1);
        Activity videos = myPage(signIn("13300000260"), R.id.form3Btn);
        // A 2000 ms clip falls under the 3 to 15 second range, so it is refused and nothing is
        // stored.
        pickVideo(videos, 2000);
        waitFor(() -> texts(videos).contains("视频时长3~15秒"));
        pickVideo(videos, 5000);
        RecyclerView list = videos.findViewById(R.id.recyclerVideo);
        waitFor(() -> list.getChildCount() == 1 && texts(list).contains("审核中"));
        // Type 2 marks a video record, the same type thirdVideoIsRefused seeds.
        assertEquals(2, media(me).get(0).type);

        click(list.getChildAt(0).findViewById(R.id.imageview));
        VideoView player = ShadowDialog.getLatestDialog().findViewById(R.id.player);
        // Tapping the thumbnail opens a dialog whose VideoView starts playing at once.
        assertTrue(player.isPlaying());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.backBtn));
        // backBtn in that dialog stops playback.
        assertFalse(player.isPlaying());

        click(videos, R.id.determineBtn);
        // A delete that cannot reach the backend says so and leaves no progress dialog over the screen.
        SERVER.setDown(true);
        try {
            click(list.getChildAt(0).findViewById(R.id.del));
            waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            SERVER.setDown(false);
        }
        // After the failed delete, the latest dialog, the delete's progress dialog, must be
        // dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(list.getChildAt(0).findViewById(R.id.del));
        waitFor(() -> list.getChildCount() == 0);
        // The retry succeeds, and both the list and the store end empty.
        assertTrue(media(me).isEmpty());
    }

    /** Two videos are the most: the add button then refuses. */
    @Test
    public void thirdVideoIsRefused() {
        Store.User me = SERVER.store().addUser("13300000261", 0, "小影", 301, 113.3, 23.1);
        // Two video records (type 2) are seeded for her straight into the store: ids 133000261 and
        // 133000262.
        for (int id = 133000261; id <= 133000262; id++) {
            Store.Media m = new Store.Media();
            m.id = id;
            m.user_id = me.id;
            m.type = 2;
            m.status = 1;
            m.url = SERVER.apiUrl() + "v" + id + ".mp4";
            SERVER.store().media.add(m);
        }
        Activity videos = myPage(signIn("13300000261"), R.id.form3Btn);
        waitFor(() -> ((RecyclerView) videos.findViewById(R.id.recyclerVideo)).getChildCount() == 2);
        click(videos, R.id.addVideoBtn);
        // With two videos present, the add button refuses before any picker opens.
        waitFor(() -> texts(videos).contains("最多上传2个"));
    }

    /** A VIP man's moments, opened by a woman from his profile, show his VIP badge; she signs up. */
    @Test
    public void theirMomentsShowVipBadgeAndTakeSignUp() {
        Store.User him = SERVER.store().addUser("13300000292", 1, "阿豪", 301, 113.3, 23.1);
        // setVip(30) makes him a VIP, which his row shows as the vip badge.
        him.setVip(30);
        Store.Moment m = moment(him, 133000292, 301, "同城约会");
        SERVER.store().addUser("13300000291", 0, "小丽", 301, 113.3, 23.1);
        Activity main = signIn("13300000291");
        click(main, R.id.radio3);
        View feed = fragmentView(main, Button3Fragment.class);
        waitFor(() -> row(feed, "阿豪") != null);
        click(row(feed, "阿豪").findViewById(R.id.imageH));
        Activity profile = next();
        // dynamicBtn on his profile opens his moments list, titled TA的动态.
        click(profile, R.id.dynamicBtn);
        Activity news = next();
        waitFor(() -> row(news, "阿豪") != null);
        assertTrue(texts(news).contains("TA的动态"));
        assertTrue(row(news, "阿豪").findViewById(R.id.vip).isShown());

        // A reload (a refresh event) keeps the rows shown until it is answered: a tap meanwhile still signs up.
        EventBus.getDefault().post(new EventBusRefreshBean(3));
        // performClick is called on the row right after the event is posted, so the tap lands on
        // the rows shown before the reload is answered.
        row(news, "阿豪").findViewById(R.id.lookBtn).performClick();
        waitFor(() -> texts(news).contains("报名成功") && texts(row(news, "阿豪")).contains("已报名"));
        // The sign-up is stored on the seeded moment, taking its sign list to 1.
        assertEquals(1, m.sign.size());
    }

    /** The post screen, from the moments tab of the main screen. */
    private static Activity postScreen(Activity main) {
        // The moments tab must be selected first, because addDynamicBtn lives in its fragment.
        click(main, R.id.radio3);
        click(fragmentView(main, Button3Fragment.class).findViewById(R.id.addDynamicBtn));
        return next();
    }

    /** Fills the post screen's fields from their pickers and editors. */
    private static void fill(Activity send) {
        // Each picker is its own activity; returnResult feeds its choice back to the post screen
        // before the next field is opened.
        click(send, R.id.themeBtn);
        Activity theme = next();
        click(AppDriver.row(theme.findViewById(R.id.recycler), "旅游陪伴"));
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
        // These picker indexes give 广州市, stored as city 301.
        pickOptions(2, 0);
        click(send, R.id.dateBtn);
        // Accepting the date dialog's default date is what makes the stored date today.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        choose(send, R.id.timeBtn, "晚上");
    }

    private static List<Store.Moment> moments(Store.User u) {
        List<Store.Moment> list = new ArrayList<>();
        // The store's list is copied under its lock, so the server never changes it mid-loop.
        synchronized (SERVER.store()) {
            for (Store.Moment m : SERVER.store().moments) {
                if (m.user_id == u.id) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    /** Picks a video file that the media retriever reads as this long. */
    private static void pickVideo(Activity a, int millis) throws Exception {
        File f = File.createTempFile("clip", ".mp4");
        // The file holds 3000 zero bytes, not a real video. Only its registered metadata gives it
        // a length.
        Files.write(f.toPath(), new byte[3000]);
        // The shadow retriever answers the duration key for this path with millis as text, for
        // example "5000" for 5 s.
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                "" + millis);
        click(a, R.id.addVideoBtn);
        picked(a, new Intent().setData(Uri.fromFile(f)));
    }

    private static List<Store.Media> media(Store.User u) {
        List<Store.Media> list = new ArrayList<>();
        synchronized (SERVER.store()) {
            for (Store.Media m : SERVER.store().media) {
                if (m.user_id == u.id) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    /**
     * The moment gets fixed defaults: theme 旅游陪伴, content 一起去玩, no pictures, is_apply 1. Tests
     * change single fields afterwards when they need rows to differ.
     */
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
        // It is added under the store's lock, so the server never sees the list mid-change.
        synchronized (SERVER.store()) {
            SERVER.store().moments.add(m);
        }
        return m;
    }

    private static View row(Activity a, String text) {
        // The whole window is searched, so the activity's first list with the recycler id is used.
        return row(a.getWindow().getDecorView(), text);
    }

    /** Whether the moment's row shows a picture grid. */
    private static boolean pictures(View row) {
        RecyclerView grid = row.findViewById(R.id.recycler);
        // A row counts as showing pictures only if the grid is visible and its adapter holds
        // items; a hidden grid or an empty adapter both count as none.
        return grid.isShown() && grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0;
    }

    /** The first row of the list under root with a text that holds this one. */
    private static View row(View root, String text) {
        // Only attached children are scanned, and null comes back when none matches. Callers
        // therefore poll it inside waitFor.
        RecyclerView list = root.findViewById(R.id.recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row's texts are joined with newlines, so a match can fall inside any one of its
            // text views.
            if (String.join("\n", texts(list.getChildAt(i))).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the row of the city list that shows the text, once the list shows it. */
    private static void pick(Activity a, String text) {
        click(AppDriver.row(a.findViewById(R.id.recyclerCity), text));
    }

    /** Taps the field and, in the list it pops up, the option. */
    private static void choose(Activity a, int field, String option) {
        click(a, field);
        // The field's list appears in the application's latest popup window, which is read right
        // after the tap.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(AppDriver.row(popup.findViewById(R.id.recycler), option));
    }

    /** Taps the chips of the condition screen that show these texts. */
    private static void chips(Activity a, String... tags) {
        for (String tag : tags) {
            // The flow layout is looked up again for each tag. Every chip whose text equals the
            // tag is clicked, so duplicates would all be tapped.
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
        // Pending main-thread work runs for one second before the view's size is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        // The touch lands at the view's centre, from its current width and height.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, which makes it a tap rather
        // than a drag; idle then lets the view react.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle();
    }
}
