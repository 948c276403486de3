/*
 * Tests for the screens reached from the 我的 tab: the wallet with its points and balance tabs, VIP
 * purchase, unlocking a chat through a WeChat payment, feedback, settings with logout and account
 * deletion, static pages, and how moment times read. Tests seed users with seed, then sign in and
 * open the tab through me and fromMe, or open the moments list through feed. They change and
 * inspect the server's store records inside synchronized blocks on SERVER.store(). moment and
 * fromWeChat build the data a test needs: a stored moment with a chosen age, and the intent WeChat
 * answers a payment with.
 */
package com.evvanor.popo;

import static com.evvanor.popo.AppDriver.SERVER;
import static com.evvanor.popo.AppDriver.click;
import static com.evvanor.popo.AppDriver.dialogWith;
import static com.evvanor.popo.AppDriver.fragmentView;
import static com.evvanor.popo.AppDriver.next;
import static com.evvanor.popo.AppDriver.picked;
import static com.evvanor.popo.AppDriver.png;
import static com.evvanor.popo.AppDriver.several;
import static com.evvanor.popo.AppDriver.signIn;
import static com.evvanor.popo.AppDriver.texts;
import static com.evvanor.popo.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvanor.popo.activity.ApplicationForWithdrawalActivity;
import com.evvanor.popo.activity.ContactCustomerServiceActivity;
import com.evvanor.popo.activity.ConversationActivity;
import com.evvanor.popo.activity.LoginActivity;
import com.evvanor.popo.activity.MoneyHistoryActivity;
import com.evvanor.popo.activity.SubmittedSuccessfullyActivity;
import com.evvanor.popo.activity.UserAgreementActivity;
import com.evvanor.popo.activity.WalletActivity;
import com.evvanor.popo.fragment.BalanceFragment;
import com.evvanor.popo.fragment.Button3Fragment;
import com.evvanor.popo.fragment.PopoFragment;
import com.evvanor.popo.wxapi.WXPayEntryActivity;
import com.google.android.material.tabs.TabLayout;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.File;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import popo.server.Store;

/** The screens reached from the 我的 tab: VIP and payment, wallet, feedback, settings, static pages. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * Source of moment ids, incremented before use, so the first is 1340001. It is static, so ids
     * stay distinct across tests in one run.
     */
    private static int moments = 1340000;

    @Test
    public void walletBothTabsAlipayAccountWithdrawAndHistory() {
        Store.User me = seed("13400000001", 1);
        synchronized (SERVER.store()) {
            // The balance tab shows surplus with two decimals (20 reads 20.00), and the points tab
            // shows pd as a whole number (200).
            me.surplus = 20;
            me.pd = 200;
        }
        Activity wallet = fromMe(me(me.tel), R.id.popo1);
        assertTrue(wallet instanceof WalletActivity);
        // Both fragment views are taken before switching tabs, and the test keeps reading them
        // afterwards.
        View popo = fragmentView(wallet, PopoFragment.class), balance = fragmentView(wallet, BalanceFragment.class);
        waitFor(() -> text(popo, R.id.popo1).equals("200") && text(balance, R.id.popo2).equals("20.00"));
        ((TabLayout) wallet.findViewById(R.id.tabLayout)).getTabAt(1).select();

        // Setting the account takes two dialogs in turn, the account and then the real name; an
        // empty account is refused in the first.
        click(balance.findViewById(R.id.formAli));
        Dialog account = ShadowDialog.getLatestDialog();
        click(account.findViewById(R.id.determineBtn));
        assertEquals("账号不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) account.findViewById(R.id.edit)).setText("pay@example.com");
        click(account.findViewById(R.id.determineBtn));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edit)).setText("王五");
        click(name.findViewById(R.id.determineBtn));
        // The points tab reloads the account from the stand-in.
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()) && text(popo, R.id.alipayName).equals("(王五)"));

        // 3 is refused and the screen stays open. 8 is accepted: 20.00 - 8 = 12.00 in popo2, while
        // popo1 still reads 20.00.
        click(balance.findViewById(R.id.withdrawalBtn));
        Activity apply = next();
        assertTrue(apply instanceof ApplicationForWithdrawalActivity);
        assertTrue(texts(apply).contains("当前可提现20.00元"));
        ((EditText) apply.findViewById(R.id.editEd)).setText("3");
        click(apply, R.id.withdrawalBtn);
        waitFor(() -> texts(apply).contains("提现失败"));
        ((EditText) apply.findViewById(R.id.editEd)).setText("8");
        click(apply, R.id.withdrawalBtn);
        waitFor(() -> texts(apply).contains("提现申请已提交\n请等待审核"));
        waitFor(apply::isFinishing);
        waitFor(() -> text(balance, R.id.popo2).equals("12.00") && texts(balance).contains("余额提现"));
        assertEquals("20.00", text(balance, R.id.popo1));

        // The withdrawal screen is opened again only to reach its history, which lists the 8.00
        // yuan withdrawal.
        click(balance.findViewById(R.id.withdrawalBtn));
        Activity again = next();
        click(again, R.id.historyBtn);
        Activity history = next();
        assertTrue(history instanceof MoneyHistoryActivity);
        waitFor(() -> texts(history).contains("8.00 元"));
    }

    @Test
    public void openVipPaysByAlipayAndBillingAnswersUnpaid() {
        Store.User me = seed("13400000003", 1);
        Activity vip = fromMe(me(me.tel), R.id.openVipBtn);
        RecyclerView cards = vip.findViewById(R.id.recycler);
        // The list holds three cards. The second one, index 1, costs 168, as the order screen then
        // shows.
        waitFor(() -> cards.getChildCount() == 3 && texts(vip).contains("90天"));
        click(cards.getChildAt(1));
        click(vip, R.id.payBtn);
        Activity order = next();
        assertTrue(texts(order).containsAll(Arrays.asList("会员充值", "168")));
        click(order, R.id.payBtn);
        // Paying with no method chosen only asks for one.
        waitFor(() -> texts(order).contains("请选择支付方式"));

        click(order, R.id.aliPay);
        click(order, R.id.payBtn);
        // The Alipay payment fails here. The order row is still stored, with remark "1", remark_id
        // "2", amount "168.00" and paid false, and the user does not become VIP.
        waitFor(() -> texts(order).contains("支付失败"));
        synchronized (SERVER.store()) {
            Store.Order o = SERVER.store().orders.get(SERVER.store().orders.size() - 1);
            assertEquals(Arrays.asList(me.id, "alipay", "1", "2", "168.00", false),
                    Arrays.asList(o.user_id, o.channel, o.remark, o.remark_id, o.amount, o.paid));
            assertFalse(me.vip());
        }
        assertFalse(order.isFinishing());
    }

    @Test
    public void pointsWithdrawalReloadsThePointsTab() {
        Store.User me = seed("13400000002", 0);
        synchronized (SERVER.store()) {
            me.pd = 200;
            // The account is already set in the store, so the points withdrawal needs no account
            // dialog.
            me.zfb = "pd@example.com";
            me.zfb_realname = "赵六";
        }
        Activity wallet = fromMe(me(me.tel), R.id.popo2);
        View popo = fragmentView(wallet, PopoFragment.class);
        waitFor(() -> text(popo, R.id.popo2).equals("200"));
        click(popo.findViewById(R.id.withdrawalBtn));
        Activity apply = next();
        assertTrue(texts(apply).contains("当前可提现200泡豆"));
        // Per the screen's note: 10 points buy one yuan, and at least 50 points are needed.
        assertTrue(text(apply.getWindow().getDecorView(), R.id.explain).contains("① 10泡豆兑换一元\n② 50泡豆起提"));
        View withdraw = apply.findViewById(R.id.withdrawalBtn);
        // A decimal amount of 泡豆 is the backend's to refuse; the button then takes taps again.
        ((EditText) apply.findViewById(R.id.editEd)).setText("60.5");
        click(withdraw);
        waitFor(() -> texts(apply).contains("50泡豆起提") && withdraw.isEnabled());
        ((EditText) apply.findViewById(R.id.editEd)).setText("60");
        // 60 is accepted: 200 - 60 = 140 points remain in popo2, while popo1 still reads 200.
        click(withdraw);
        // No second request: the button takes no tap while the first is answered and the screen closes.
        assertFalse(withdraw.isEnabled());
        waitFor(() -> text(popo, R.id.popo2).equals("140") && texts(popo).contains("泡豆提现"));
        assertTrue(apply.isFinishing());
        assertEquals("200", text(popo, R.id.popo1));
    }

    @Test
    public void feedbackWithAPicture() throws Exception {
        Store.User me = seed("13400000004", 1);
        Activity feedback = fromMe(me(me.tel), R.id.form6Btn);
        assertTrue(texts(feedback).contains("意见反馈"));
        click(feedback, R.id.subBtn);
        waitFor(() -> texts(feedback).contains("必填项不可为空"));

        click(feedback, R.id.addImBbtn);
        // Two files are picked, an empty one and a PNG from png; only one thumbnail appears, so
        // the empty file is not added.
        picked(feedback, several(File.createTempFile("empty", ".png"), png("shot.png", 8)));
        RecyclerView pictures = feedback.findViewById(R.id.recycler);
        waitFor(() -> pictures.getChildCount() == 1);
        ((EditText) feedback.findViewById(R.id.suggestText)).setText("希望增加夜间模式");
        click(feedback, R.id.subBtn);
        waitFor(() -> texts(feedback).contains("反馈成功"));
        waitFor(feedback::isFinishing);
        synchronized (SERVER.store()) {
            Store.Note note = SERVER.store().feedback.get(SERVER.store().feedback.size() - 1);
            assertEquals(Arrays.asList(me.id, "希望增加夜间模式"), Arrays.asList(note.user_id, note.content));
            // The server stores the upload under a numeric prefix and may add digits to the name,
            // which the pattern allows.
            assertTrue(note.pic.matches("http://127\\.0\\.0\\.1:\\d+/uploads/\\d+_shot\\d*\\.png"));
        }
    }

    @Test
    public void aRequestThatCannotReachTheBackendIsToldInWords() {
        Store.User me = seed("13400000011", 1);
        Activity feedback = fromMe(me(me.tel), R.id.form6Btn);
        ((EditText) feedback.findViewById(R.id.suggestText)).setText("连不上");
        // The finally block restores the server even when the wait fails.
        SERVER.setDown(true);
        try {
            click(feedback, R.id.subBtn);
            waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            SERVER.setDown(false);
        }
        // The screen stays open and no feedback row for this user was stored.
        assertFalse(feedback.isFinishing());
        synchronized (SERVER.store()) {
            for (Store.Note note : SERVER.store().feedback) {
                assertTrue(note.user_id != me.id);
            }
        }
    }

    @Test
    public void settingsAgreementsVersionAndLogOut() {
        Store.User me = seed("13400000005", 1);
        Activity main = me(me.tel), settings = fromMe(main, R.id.form7Btn);
        assertTrue(texts(settings).contains("当前版本: 1.0"));
        ShadowEnvironment.addExternalDir("sdcard");
        // MANAGE_EXTERNAL_STORAGE is granted, so the first tap asks for WRITE_EXTERNAL_STORAGE
        // through a permission-request intent; after that grant, taps start the document screen
        // with a URL extra.
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        click(settings, R.id.updatePwdBtn);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, started().getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(settings, R.id.updatePwdBtn);
        assertEquals("https://files.app.example/UserAgreement.docx", started().getStringExtra("URL"));
        click(settings, R.id.privateBtn);
        assertEquals("https://files.app.example/PrivacyAgreement.docx", started().getStringExtra("URL"));

        // Logout finishes both main and settings, opens login, clears the stored token, and leaves
        // no session for the next launch.
        click(settings, R.id.backLoginBtn);
        waitFor(() -> texts(settings).contains("退出成功"));
        assertTrue(main.isFinishing());
        assertTrue(next() instanceof LoginActivity);
        assertTrue(settings.isFinishing());
        synchronized (SERVER.store()) {
            assertNull(me.token);
        }
        assertTrue(AppDriver.launch() instanceof LoginActivity);
    }

    @Test
    public void deleteTheAccountAfterConfirming() {
        Store.User me = seed("13400000006", 0);
        Activity settings = fromMe(me(me.tel), R.id.form7Btn);
        // The first dialog is cancelled and closes; the second is confirmed, which removes the
        // user from the store and routes launch to login.
        click(settings, R.id.cancellation);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("注销账号会删除所有数据，是否确认?"));
        click(confirm.findViewById(R.id.cancelBtn));
        assertFalse(confirm.isShowing());
        click(settings, R.id.cancellation);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.determineBtn));
        waitFor(() -> texts(settings).contains("注销成功"));
        assertTrue(next() instanceof LoginActivity);
        synchronized (SERVER.store()) {
            assertNull(SERVER.store().user(me.tel));
        }
        assertTrue(AppDriver.launch() instanceof LoginActivity);
    }

    /** Nothing in the app starts these four screens: each is opened as the component it is. */
    @Test
    public void staticPagesShowTheirTexts() {
        // setupActivity creates, starts and resumes each screen with no intent extras.
        assertTrue(texts(Robolectric.setupActivity(ContactCustomerServiceActivity.class)).containsAll(Arrays.asList("联系客服", "咨询微信客服：servicedesk01")));
        assertTrue(texts(Robolectric.setupActivity(ConversationActivity.class)).containsAll(Arrays.asList("消息", "暂无消息")));
        assertTrue(texts(Robolectric.setupActivity(SubmittedSuccessfullyActivity.class)).containsAll(Arrays.asList("提交成功", "资料已提交，请等待审核")));
        assertTrue(texts(Robolectric.setupActivity(UserAgreementActivity.class)).contains("用户协议"));
    }

    @Test
    public void unlockPaidByWeChatStaysLockedWhenWeChatAnswersCancelled() {
        // A used free unlock is stored for me before her profile is opened, and the tap on
        // privateBtn then shows the pay dialog.
        Store.User her = seed("13400000007", 0), me = seed("13400000008", 1);
        synchronized (SERVER.store()) {
            Store.Unlock used = new Store.Unlock();
            used.user_id = me.id;
            used.kind = "free";
            SERVER.store().unlocks.add(used);
        }
        // A moment posted now puts her at the top of the feed.
        moment(her, Duration.ZERO);
        RecyclerView feed = feed(me.tel);
        waitFor(() -> feed.getChildCount() > 0 && texts(feed).contains(her.username));
        // imageH, in the first row, opens the poster's profile.
        click(feed.getChildAt(0).findViewById(R.id.imageH));
        Activity profile = next();
        waitFor(() -> texts(profile).contains(her.username));
        click(profile, R.id.privateBtn);
        click(dialogWith(R.id.payBtn).findViewById(R.id.payBtn));
        Activity order = next();
        assertTrue(texts(order).containsAll(Arrays.asList("解锁聊天", "12")));
        click(order, R.id.wechatPay);
        click(order, R.id.payBtn);
        // With no WeChat package installed, paying only shows a toast.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // Installs a package under WeChat's name with a signature, and the next tap goes on to
        // create the order.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("0123")};
        shadowOf(order.getPackageManager()).installPackage(wechat);
        click(order, R.id.payBtn);
        // The order row is written asynchronously: channel wechat, remark "2", remark_id her id,
        // amount 12.00, unpaid.
        waitFor(() -> {
            synchronized (SERVER.store()) {
                Store.Order o = SERVER.store().orders.isEmpty() ? null : SERVER.store().orders.get(SERVER.store().orders.size() - 1);
                return o != null && o.user_id == me.id && o.channel.equals("wechat") && o.remark.equals("2")
                        && o.remark_id.equals(String.valueOf(her.id)) && o.amount.equals("12.00") && !o.paid;
            }
        });
        // Opens the pay entry screen as WeChat would, with a cancelled answer; the entry screen
        // finishes and the order screen reports the cancellation.
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL)).setup().get();
        waitFor(() -> texts(order).contains("用户取消"));
        assertTrue(entry.isFinishing());
        // Back on her profile, the chat is still locked.
        order.finish();
        // Tapping again still brings up the pay dialog, as the chat stayed locked.
        click(profile, R.id.privateBtn);
        dialogWith(R.id.payBtn);
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void momentTimesReadAsHowLongAgo() {
        Store.User her = seed("13400000009", 0), me = seed("13400000010", 1);
        String[] shown = {"刚刚", "5分钟前", "3小时前", "2天前", "2个月前", "2年前"};
        Duration[] ago = {Duration.ofSeconds(10), Duration.ofSeconds(5 * 60 + 20), Duration.ofMinutes(3 * 60 + 5),
                Duration.ofHours(2 * 24 + 1), Duration.ofDays(61), Duration.ofDays(2 * 365 + 3)};
        // The moments are added oldest first, and the feed shows the last one added first, so
        // child i matches shown[i]. For example, 5 min 20 s reads 5分钟前, 49 hours 2天前, 61 days 2个月前
        // and 733 days 2年前.
        for (int i = ago.length - 1; i >= 0; i--) {
            moment(her, ago[i]);
        }
        RecyclerView feed = feed(me.tel);
        waitFor(() -> feed.getChildCount() >= shown.length);
        for (int i = 0; i < shown.length; i++) {
            assertEquals(shown[i], text(feed.getChildAt(i), R.id.date));
        }
    }

    /** A moment by the user as the stand-in keeps one, posted that long ago; the feed shows the last kept first. */
    private static void moment(Store.User by, Duration ago) {
        Store.Moment m = new Store.Moment();
        m.id = ++moments;
        m.user_id = by.id;
        m.city = 101;
        m.theme = "运动健身";
        m.condition = "绿色陪玩";
        m.content = "一起跑步";
        m.pic = "";
        m.date = "2030-01-01";
        m.time = "20:00";
        // The age is taken from the local clock now, in the pattern the feed parses.
        m.create_time = LocalDateTime.now().minus(ago).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        synchronized (SERVER.store()) {
            SERVER.store().moments.add(m);
        }
    }

    /** The intent WeChat opens its pay entry with, answering the pay request with errCode. */
    private static Intent fromWeChat(int errCode) {
        // The pay answer is written into the extras as the SDK reads it back.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        // The SDK's own checksum over what WeChat sends (its content, SDK version and package).
        return new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
    }

    private static Intent started() {
        // Takes the next activity intent the application has started, so each call returns a newer
        // one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Store.User seed(String tel, int gender) {
        synchronized (SERVER.store()) {
            // The name is 用户 plus the last four digits, so 13400000001 gives 用户0001; the stored
            // record is returned.
            return SERVER.store().addUser(tel, gender, "用户" + tel.substring(7), 101, 116.40, 39.90);
        }
    }

    /** Signs the user in and opens the 我的 tab; returns the main screen. */
    private static Activity me(String tel) {
        Activity main = signIn(tel);
        click(main, R.id.radio4);
        // The tab is ready once form7Btn exists and is shown.
        waitFor(() -> main.findViewById(R.id.form7Btn) != null && main.findViewById(R.id.form7Btn).isShown());
        return main;
    }

    /** Taps the view on the main screen's 我的 tab; returns the screen it opens. */
    private static Activity fromMe(Activity main, int id) {
        click(main, id);
        // Returns whatever activity the tap started next.
        return next();
    }

    /** Signs the user in and opens the 约会 tab; returns its list of moments. */
    private static RecyclerView feed(String tel) {
        Activity main = signIn(tel);
        // radio3 opens the tab held by Button3Fragment, whose recycler lists the moments.
        click(main, R.id.radio3);
        return fragmentView(main, Button3Fragment.class).findViewById(R.id.recycler);
    }

    private static String text(View root, int id) {
        // Looks the id up under root and returns its text as a String.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
