/*
 * Tests for launch routing, the privacy consent dialog, asking for an SMS code and its countdown,
 * dropping a repeated tap, logging in with a code, and opening the agreement documents. Each test
 * drives the app under Robolectric through AppDriver against the in-process SERVER, and seeds or
 * reads users in SERVER.store(). Each test uses its own phone number. The helpers loginScreen,
 * type, assertToast and shownDocument wrap the steps that repeat: reach a usable login screen,
 * fill a field, check a toast, and read the document a tap opens.
 */
package com.evvanor.popo;

import static com.evvanor.popo.AppDriver.SERVER;
import static com.evvanor.popo.AppDriver.click;
import static com.evvanor.popo.AppDriver.idle;
import static com.evvanor.popo.AppDriver.launch;
import static com.evvanor.popo.AppDriver.next;
import static com.evvanor.popo.AppDriver.signIn;
import static com.evvanor.popo.AppDriver.texts;
import static com.evvanor.popo.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;


import com.evvanor.popo.activity.LoginActivity;
import com.evvanor.popo.activity.MainActivity;
import com.evvanor.popo.activity.SelectSexActivity;
import com.evvanor.popo.activity.utils.FileDisplayActivity;
import com.evvanor.popo.user.SharedPreferencesUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Launch routing, the SMS code, logging in, the agreements; the privacy consent. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Launches on a device that may have the consent saved; accepts it when it shows. */
    static Activity loginScreen() {
        // The latest dialog is recorded before launching and compared by reference afterwards. A
        // different dialog means this launch showed the consent. When the consent was already
        // saved, no new dialog appears and the two references match.
        Dialog before = ShadowDialog.getLatestDialog();
        Activity login = launch();
        if (ShadowDialog.getLatestDialog() != before) {
            // Accepting here leaves the login screen usable; without it the consent dialog would
            // stay over it.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.determine));
        }
        return login;
    }

    /**
     * Sets the text directly, with no key events, so only what the screen reads on a tap is
     * exercised.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void assertToast(Activity activity, int id, String toast) {
        // Only the latest toast is compared, so the toast has to come from this tap.
        click(activity, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launchRoutesBySavedUser() {
        String tel = "13000000101";
        // The user exists on the server, but this device has no session yet, so the first launch
        // still opens login.
        SERVER.store().addUser(tel, 1, "路由", 101, 116.40, 39.90);
        assertTrue(launch() instanceof LoginActivity);
        // signIn saves a session, and every later launch routes on it.
        assertTrue(signIn(tel) instanceof MainActivity);
        assertTrue(launch() instanceof MainActivity);
        // With the backend out of reach the check has no answer: login opens, not an endless launch screen.
        SERVER.setDown(true);
        // The finally block brings the server back even when the assertion fails; otherwise later
        // steps and tests would see the backend down.
        try {
            assertTrue(launch() instanceof LoginActivity);
        } finally {
            SERVER.setDown(false);
        }
        // With the user's perfect field at 0, a saved session is not enough and launch goes back
        // to login.
        SERVER.store().user(tel).perfect = 0;
        assertTrue(launch() instanceof LoginActivity);
    }

    @Test
    public void privacyConsentShowsUntilAccepted() {
        Activity login = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Declining the consent finishes the login screen.
        click(consent.findViewById(R.id.cancel));
        assertTrue(login.isFinishing());
        launch();
        // The arguments are evaluated left to right: the old dialog is passed first, then consent
        // is reassigned to the new latest one. This shows that declining saved nothing and the
        // consent showed again.
        assertNotSame(consent, consent = ShadowDialog.getLatestDialog());
        click(consent.findViewById(R.id.determine));
        assertFalse(consent.isShowing());
        launch();
        // After accepting, launch shows no new dialog, so the latest dialog is still the accepted
        // one.
        assertSame(consent, ShadowDialog.getLatestDialog());
    }

    @Test
    public void requestSmsCode() {
        String tel = "13000000201";
        Activity login = loginScreen();
        assertToast(login, R.id.sendBtn, "请输入手机号");
        // Eleven digits are still rejected, so the check covers more than length.
        type(login, R.id.telephoneED, "12000000201");
        assertToast(login, R.id.sendBtn, "手机号码不正确");
        // No code was recorded for the rejected number, so nothing reached the server.
        assertNull(SERVER.lastCode("12000000201"));
        type(login, R.id.telephoneED, tel);
        click(login, R.id.sendBtn);
        // Sending is asynchronous; waitFor polls until the reply text shows.
        waitFor(() -> texts(login).contains("验证码已发送"));
        assertTrue(SERVER.lastCode(tel).matches("\\d{6}"));
    }

    @Test
    public void codeButtonCountsDownSixtySeconds() {
        Activity login = loginScreen();
        Button send = login.findViewById(R.id.sendBtn);
        type(login, R.id.telephoneED, "13000000202");
        click(send);
        waitFor(() -> !send.isEnabled());
        // The main looper's clock is advanced by hand: 60 - 1 = 59s, then 60 - 31 = 29s, and after
        // 61 seconds in all the button is enabled again with its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("29s", send.getText().toString());
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());
    }

    @Test
    public void secondTapWithinASecondIsDropped() {
        Activity login = loginScreen();
        // The first tap shows one toast. The second tap comes 500 ms later through performClick
        // and, after idle, has added no toast.
        click(login, R.id.loginBtn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        login.findViewById(R.id.loginBtn).performClick();
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        // This tap comes later and is counted, so the toast count reaches 2.
        click(login, R.id.loginBtn);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void logInWithCode() {
        String tel = "13000000301";
        Activity login = loginScreen();
        // The checks run in this order: agreement ticked, code sent, fields filled, then the code
        // matched on the server.
        assertToast(login, R.id.loginBtn, "请同意授权《用户协议》和《隐私政策》");
        click(login, R.id.agreeBtn);
        assertToast(login, R.id.loginBtn, "未发送验证码");
        type(login, R.id.telephoneED, tel);
        click(login, R.id.sendBtn);
        waitFor(() -> !login.findViewById(R.id.sendBtn).isEnabled());
        assertToast(login, R.id.loginBtn, "手机号和验证码不可为空");
        // Picks a code that surely differs from the one sent: 000001 when the real code is 000000,
        // else 000000.
        type(login, R.id.checknumED, SERVER.lastCode(tel).equals("000000") ? "000001" : "000000");
        click(login, R.id.loginBtn);
        waitFor(() -> texts(login).contains("验证码错误"));
        type(login, R.id.checknumED, SERVER.lastCode(tel));
        click(login, R.id.loginBtn);
        waitFor(() -> texts(login).contains("登录成功"));
        // A number the server had not seen goes on to SelectSexActivity after login, and the login
        // screen finishes.
        assertTrue(next() instanceof SelectSexActivity);
        assertTrue(login.isFinishing());
        // The session's userid is stored as a String; parsing it and looking it up on the server
        // confirms it belongs to this phone number.
        assertEquals(tel, SERVER.store().byId(Integer.parseInt((String) SharedPreferencesUtils.getParam(login, "userid", ""))).tel);
    }

    @Test
    public void readAgreements() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sd");
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        int uid = app.getApplicationInfo().uid;
        // With all-files access ignored, the first tap on onc1 sends the user to the system screen
        // that grants it.
        shadowOf(appOps).setMode(AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE, uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        Activity login = loginScreen();
        click(login, R.id.onc1);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                shadowOf(login).getNextStartedActivityForResult().intent.getAction());
        // Once that access is allowed, the next tap asks for WRITE_EXTERNAL_STORAGE at runtime
        // instead.
        shadowOf(appOps).setMode(AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE, uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        click(login, R.id.onc1);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clears the activities started so far, so the queue holds only what the following taps
        // start.
        shadowOf(app).clearNextStartedActivities();
        click(login, R.id.onc1);
        assertEquals("https://agreements.example/UserAgreement.docx", shownDocument());
        click(login, R.id.onc2);
        // The login screen's agreements come from a different host than the settings screen's
        // below.
        assertEquals("https://agreements.example/PrivacyAgreement.docx", shownDocument());

        String tel = "13000000401";
        SERVER.store().addUser(tel, 1, "协议", 101, 116.40, 39.90);
        Activity main = signIn(tel);
        // radio4 opens the tab with form7Btn, which opens settings; there updatePwdBtn shows the
        // user agreement and privateBtn the privacy policy.
        click(main, R.id.radio4);
        waitFor(() -> main.findViewById(R.id.form7Btn) != null && main.findViewById(R.id.form7Btn).isShown());
        click(main, R.id.form7Btn);
        Activity settings = next();
        click(settings, R.id.updatePwdBtn);
        assertEquals("https://files.app.example/UserAgreement.docx", shownDocument());
        click(settings, R.id.privateBtn);
        assertEquals("https://files.app.example/PrivacyAgreement.docx", shownDocument());
    }

    private static String shownDocument() {
        // Takes the next started screen, checks that it is FileDisplayActivity, and returns the
        // URL its WebView last loaded.
        Activity document = next();
        assertTrue(document instanceof FileDisplayActivity);
        return shadowOf((WebView) document.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
