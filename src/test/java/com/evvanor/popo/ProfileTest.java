/*
 * Robolectric tests that drive the app through AppDriver helpers against an in-process server
 * store, from the sex screen through the first profile form, the review wait, face verification
 * and the main tabs. The helpers build on each other: pickRow answers one popup list, pickTags
 * round-trips through the tag screen, and fillCommon chains both with the avatar and city pickers
 * for the fields the man's and woman's forms share. Each test signs in under its own phone number
 * so its rows in the shared store stay apart, and changes made to the store from the test thread
 * are wrapped in synchronized on the store.
 */
package com.evvanor.popo;

import static com.evvanor.popo.AppDriver.SERVER;
import static com.evvanor.popo.AppDriver.click;
import static com.evvanor.popo.AppDriver.launch;
import static com.evvanor.popo.AppDriver.newDevice;
import static com.evvanor.popo.AppDriver.next;
import static com.evvanor.popo.AppDriver.pickOptions;
import static com.evvanor.popo.AppDriver.picked;
import static com.evvanor.popo.AppDriver.png;
import static com.evvanor.popo.AppDriver.recreated;
import static com.evvanor.popo.AppDriver.returnResult;
import static com.evvanor.popo.AppDriver.signIn;
import static com.evvanor.popo.AppDriver.texts;
import static com.evvanor.popo.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evvanor.popo.activity.DataUnderReviewActivity;
import com.evvanor.popo.activity.FaceAuthenticationActivity;
import com.evvanor.popo.activity.MainActivity;
import com.evvanor.popo.activity.ManImproveInformationActivity;
import com.evvanor.popo.fragment.Button1Fragment;
import com.evvanor.popo.fragment.Button2Fragment;
import com.evvanor.popo.fragment.Button3Fragment;
import com.evvanor.popo.fragment.Button4ManFragment;
import com.evvanor.popo.user.SharedPreferencesUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import popo.server.Store;

/** The sex, the first profile (a man's, a woman's), the review and face verification, the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** Taps the row of the list that the button's popup shows. */
    private static void pickRow(Activity screen, int button, int row) {
        // The popup is found as the application's latest popup window, so the button must be
        // clicked first or an older popup's list would be read.
        click(screen, button);
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler);
        // A view holder exists only once the list has laid out that adapter position (zero-based),
        // so waiting keeps itemView from being read off a null holder.
        waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        click(list.findViewHolderForAdapterPosition(row).itemView);
    }

    /** Picks the chips (by place) on the tag screen and brings its answer back to the form. */
    private static void pickTags(Activity form, int... chips) {
        click(form, R.id.labelBtn);
        // next() hands back the tag screen that labelBtn started.
        Activity tags = next();
        ViewGroup flow = tags.findViewById(R.id.id_flowlayout);
        waitFor(() -> flow.getChildCount() > 0);
        for (int chip : chips) {
            click(flow.getChildAt(chip));
        }
        click(tags, R.id.determineBtn);
        // This must follow the determineBtn click so the form receives the result that click set,
        // as it would when a device returns from the finished screen.
        returnResult(form, tags);
    }

    /** The fields both profile forms ask: avatar, nickname, occupation (row 3), age (row 2), city 深圳市, tags. */
    private static void fillCommon(Activity form, String name) throws IOException {
        click(form, R.id.headerBtn);
        // The avatar is cropped to a square of the shorter side in whole hundreds: 200 px.
        picked(form, new Intent().setData(Uri.fromFile(png("photo.png", 200))));
        // The upload completes asynchronously, so the test waits for the toast rather than
        // checking the form at once.
        waitFor(() -> "头像已上传".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) form.findViewById(R.id.name)).setText(name);
        pickRow(form, R.id.workerBtn, 3);
        pickRow(form, R.id.ageBtn, 2);
        click(form, R.id.cityBtn);
        // The city picker answers with option indexes 2 then 1; manCompletesProfile checks that
        // this shows 深圳市.
        pickOptions(2, 1);
        pickTags(form, 0, 2);
    }

    @Test
    public void chooseSex() {
        Activity sex = signIn("13000000501");
        TextView man = sex.findViewById(R.id.mantext), woman = sex.findViewById(R.id.wemantext);
        click(sex, R.id.weman);
        // Picking a sex gives its label its own colour and turns the other label to the shared
        // 0xFFD6D6D6, so each click is checked on both labels.
        assertEquals(0xFFFF00FF, woman.getCurrentTextColor());
        assertEquals(0xFFD6D6D6, man.getCurrentTextColor());
        click(sex, R.id.man);
        assertEquals(0xFF397EF0, man.getCurrentTextColor());
        assertEquals(0xFFD6D6D6, woman.getCurrentTextColor());
        click(sex, R.id.nextBtn);
        Activity form = next();
        assertTrue(form instanceof ManImproveInformationActivity);
        // The gender goes to the form as the string "1", since man was the last sex clicked.
        assertEquals("1", form.getIntent().getStringExtra("gender"));
        // The sex screen finishes itself, so going back from the form does not return to it.
        assertTrue(sex.isFinishing());
    }

    @Test
    public void manCompletesProfile() throws IOException {
        String tel = "13000000601";
        Activity sex = signIn(tel);
        click(sex, R.id.nextBtn);
        Activity form = next();
        // Submitting the empty form first proves the required-field check runs before anything is
        // sent.
        click(form, R.id.nextBtn);
        waitFor(() -> texts(form).contains("必填项不可为空"));
        fillCommon(form, "老王");
        assertTrue(texts(form).containsAll(Arrays.asList("老王", "金融/投资", "20岁", "深圳市", "阳光,成熟稳重")));
        // A second trip to the tag screen; the check below only confirms 成熟稳重 is still shown
        // afterwards.
        pickTags(form, 0);
        assertTrue(texts(form).contains("成熟稳重"));
        click(form, R.id.nextBtn);
        waitFor(() -> texts(form).contains("资料已完善"));
        assertTrue(next() instanceof MainActivity);
        Store.User me = SERVER.store().user(tel);
        assertEquals(1, me.gender);
        assertEquals(1, me.perfect);
        // The fields are joined into one string so a mismatch reports all five at once.
        assertEquals("老王|金融/投资|20|302|3", me.username + "|" + me.occupation + "|" + me.age + "|" + me.city + "|" + me.label);
        // Uploaded files live under the server's uploads path, derived by replacing "api/" in
        // apiUrl with "uploads/".
        assertTrue(me.portrait.startsWith(SERVER.apiUrl().replace("api/", "uploads/")));
    }

    @Test
    public void womanProfileUnderReviewThenFaceVerification() throws IOException {
        String tel = "13000000701";
        // The property is set before sign-in and cleared in finally, so no other test sees it; the
        // review is ended below by setting perfect to 1 directly.
        System.setProperty("popo.review_ms", "600000");
        try {
            Activity sex = signIn(tel);
            click(sex, R.id.weman);
            click(sex, R.id.nextBtn);
            Activity form = next();
            fillCommon(form, "小美");
            pickRow(form, R.id.heightBtn, 4);
            pickRow(form, R.id.weightBtn, 4);
            click(form, R.id.nextBtn);
            // With every other field filled, the woman's form still refuses to submit until the
            // WeChat field is set.
            waitFor(() -> texts(form).contains("必填项不可为空"));
            ((EditText) form.findViewById(R.id.wechat)).setText("wx_xm");
            click(form, R.id.nextBtn);
            waitFor(() -> texts(form).contains("资料已提交"));
            // launch() starts the app afresh; both the screen after the form and a fresh launch
            // must land on the review screen.
            Activity afterForm = next(), afterLaunch = launch();
            assertTrue(afterForm instanceof DataUnderReviewActivity && afterLaunch instanceof DataUnderReviewActivity);
            Store.User me = SERVER.store().user(tel);
            assertEquals("0|2|144|39|wx_xm", me.gender + "|" + me.perfect + "|" + me.height + "|" + me.weight + "|" + me.wechat);
            // On another device: login itself sends her to the review screen.
            newDevice();
            Activity login = LoginTest.loginScreen();
            ((EditText) login.findViewById(R.id.telephoneED)).setText(tel);
            click(login, R.id.sendBtn);
            // The send button is disabled once the code request went out, so lastCode can then be
            // read for this number.
            waitFor(() -> !login.findViewById(R.id.sendBtn).isEnabled());
            ((EditText) login.findViewById(R.id.checknumED)).setText(SERVER.lastCode(tel));
            // The agreement box has to be ticked before login is tapped.
            click(login, R.id.agreeBtn);
            click(login, R.id.loginBtn);
            Activity afterLogin = next();
            assertTrue(afterLogin instanceof DataUnderReviewActivity);

            // Marking the profile reviewed under the store's lock, since the server reads the
            // store from its own thread.
            synchronized (SERVER.store()) {
                me.perfect = 1;
            }
            // All three review screens close on their own, without a tap, once the store shows the
            // profile as reviewed.
            waitFor(() -> afterForm.isFinishing() && afterLaunch.isFinishing() && afterLogin.isFinishing());
            Activity main = next();
            assertTrue(main instanceof MainActivity);
            // Leftover queued starts are cleared so the next() after form1Btn returns the face
            // screen.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            click(main, R.id.radio4);
            waitFor(() -> texts(main).contains("小美"));
            click(main, R.id.form1Btn);
            Activity face = next();
            assertTrue(face instanceof FaceAuthenticationActivity);
            click(face, R.id.submitBtn);
            // Submit opens the picker; the picture handed back is a 200 px square.
            picked(face, new Intent().setData(Uri.fromFile(png("photo.png", 200))));
            waitFor(() -> texts(face).contains("提交成功，请等待审核"));
            assertEquals(2, me.active);
            waitFor(face::isFinishing);
            // Once the photo is submitted, the same button shows 审核中 instead of opening the face
            // screen again.
            click(main, R.id.form1Btn);
            waitFor(() -> texts(main).contains("审核中"));
        } finally {
            System.clearProperty("popo.review_ms");
        }
    }

    /**
     * A picked file that is no picture is refused in words; a picture picked while the screen was
     * recreated still goes to the picker's branch and uploads. The tests that call this run with
     * native graphics, which decode a file as a device does.
     */
    static void avatarAfterAnUnreadablePickAndARecreation(Activity screen) throws IOException {
        // The file keeps its .png name but its bytes are overwritten with text, so only decoding,
        // not the name, can refuse it.
        File broken = png("photo.png", 120);
        Files.write(broken.toPath(), "no picture".getBytes());
        click(screen, R.id.headerBtn);
        picked(screen, new Intent().setData(Uri.fromFile(broken)));
        waitFor(() -> texts(screen).contains("图片读取失败"));
        click(screen, R.id.headerBtn);
        // Recreation yields a new activity instance, and the picker's answer is delivered to that
        // instance rather than the old one.
        Activity again = recreated(screen);
        picked(again, new Intent().setData(Uri.fromFile(png("photo.png", 120))));
        waitFor(() -> "头像已上传".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void manFormAvatarAfterAnUnreadablePickAndARecreation() throws IOException {
        Activity sex = signIn("13000000624");
        click(sex, R.id.nextBtn);
        avatarAfterAnUnreadablePickAndARecreation(next());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void womanFormAvatarAfterAnUnreadablePickAndARecreation() throws IOException {
        Activity sex = signIn("13000000724");
        click(sex, R.id.weman);
        click(sex, R.id.nextBtn);
        avatarAfterAnUnreadablePickAndARecreation(next());
    }

    /**
     * Returns the class of the single visible fragment in frameLayout_main, or null if none;
     * assertNull fails the test if two are visible at once.
     */
    private static Class<?> shownTab(Activity main) {
        Class<?> shown = null;
        for (Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (tab.getId() == R.id.frameLayout_main && !tab.isHidden()) {
                assertNull(shown);
                shown = tab.getClass();
            }
        }
        return shown;
    }

    @Test
    public void mainTabsAndUnreadBadge() {
        String tel = "13000000801";
        Store.User me = SERVER.store().addUser(tel, 1, "阿明", 101, 116.40, 39.90);
        synchronized (SERVER.store()) {
            // A hundred notices is more than 99, so the badge must show the capped text 99+.
            for (int i = 0; i < 100; i++) {
                Store.Push push = new Store.Push();
                push.user_id = me.id;
                push.content = "审核通知";
                SERVER.store().pushes.add(push);
            }
        }
        Activity main = signIn(tel);
        // Sign-in stores the server's token for this user under "token", which later requests
        // send.
        assertEquals(me.token, SharedPreferencesUtils.getParam(main, "token", ""));
        // The count is this user's: HttpUtils sends the saved token, by which the stand-in knows him.
        TextView badge = main.findViewById(R.id.constraintLayout).findViewById(R.id.pushnum);
        waitFor(() -> badge.isShown() && "99+".equals(badge.getText().toString()));
        // Tabs and radios are parallel arrays; each click moves to a different tab, ending back on
        // Button1Fragment.
        Class<?>[] tabs = {Button2Fragment.class, Button3Fragment.class, Button4ManFragment.class, Button1Fragment.class};
        int[] radios = {R.id.radio2, R.id.radio3, R.id.radio4, R.id.radio1};
        // Button1Fragment is the tab shown right after sign-in.
        assertEquals(Button1Fragment.class, shownTab(main));
        for (int i = 0; i < tabs.length; i++) {
            click(main, radios[i]);
            Class<?> tab = tabs[i];
            waitFor(() -> shownTab(main) == tab);
        }
    }
}
