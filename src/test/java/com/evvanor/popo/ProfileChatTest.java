package com.evvanor.popo;

import static com.evvanor.popo.AppDriver.SERVER;
import static com.evvanor.popo.AppDriver.answered;
import static com.evvanor.popo.AppDriver.click;
import static com.evvanor.popo.AppDriver.dialogWith;
import static com.evvanor.popo.AppDriver.fragmentView;
import static com.evvanor.popo.AppDriver.myPage;
import static com.evvanor.popo.AppDriver.newDevice;
import static com.evvanor.popo.AppDriver.next;
import static com.evvanor.popo.AppDriver.picked;
import static com.evvanor.popo.AppDriver.png;
import static com.evvanor.popo.AppDriver.several;
import static com.evvanor.popo.AppDriver.signIn;
import static com.evvanor.popo.AppDriver.texts;
import static com.evvanor.popo.AppDriver.type;
import static com.evvanor.popo.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dueeeke.videoplayer.player.VideoView;
import com.evvanor.popo.activity.ChatAutoActivity;
import com.evvanor.popo.activity.ChatLayoutActivity;
import com.evvanor.popo.activity.ManFriendDetailActivity;
import com.evvanor.popo.activity.MyNewsActivity;
import com.evvanor.popo.activity.PaymentOrderActivity;
import com.evvanor.popo.activity.WemanFriendDetailActivity;
import com.evvanor.popo.activity.utils.PreviewGalleryActivity;
import com.evvanor.popo.fragment.Button2Fragment;
import com.evvanor.popo.fragment.Button3Fragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import popo.server.Store;

@RunWith(RobolectricTestRunner.class)
public class ProfileChatTest {
    private Activity main;

    /** A woman opens a man's profile from the moments feed: photos, video, moments, private chat. */
    @Test
    public void manProfile() {
        Store.User man = SERVER.store().addUser("13200000001", 1, "阿杰", 101, 116.40, 39.90);
        SERVER.store().addUser("13200000002", 0, "小雨", 101, 116.41, 39.91);
        String video = media(man);
        Activity profile = viewProfile(man, "13200000002");
        assertTrue(profile instanceof ManFriendDetailActivity);
        waitFor(() -> texts(profile).contains("北京 • 25岁 • 其他"));
        assertTrue(texts(profile).containsAll(Arrays.asList("阿杰", "阳光", "1km")));
        checkMedia(profile, video);
        click(profile, R.id.dynamicBtn);
        Activity moments = next();
        assertTrue(moments instanceof MyNewsActivity);
        waitFor(() -> texts(moments).contains("周末一起看电影"));
        assertTrue(texts(moments).contains("TA的动态"));

        click(profile, R.id.privateChatBtn);
        Activity chat = next();
        assertTrue(chat instanceof ChatAutoActivity);
        assertTrue(texts(chat).contains("阿杰"));
    }

    /** A man opens a woman's profile: photos, video, moments, her WeChat (a free unlock), private chat. */
    @Test
    public void womanProfile() {
        Store.User woman = SERVER.store().addUser("13200000021", 0, "晓晓", 201, 121.47, 31.23);
        SERVER.store().addUser("13200000022", 1, "阿明", 201, 121.47, 31.23);
        String video = media(woman);
        Activity profile = viewProfile(woman, "13200000022");
        assertTrue(profile instanceof WemanFriendDetailActivity);
        waitFor(() -> texts(profile).contains("上海 • 25岁 • 其他"));
        assertTrue(texts(profile).containsAll(Arrays.asList("晓晓", "165", "50", "温柔", "<1km")));
        checkMedia(profile, video);
        click(profile, R.id.dynamicBtn);
        Activity moments = next();
        waitFor(() -> texts(moments).contains("周末一起看电影"));

        click(profile, R.id.ChatBtn);
        Dialog unlock = dialogWith(R.id.yes);
        assertTrue(texts(unlock.getWindow().getDecorView()).contains("今日解锁次数还剩1次"));
        click(unlock.findViewById(R.id.yes));
        Dialog wechat = dialogWith(R.id.copywechat);
        assertTrue(texts(wechat.getWindow().getDecorView()).contains("wx_13200000021"));
        click(wechat.findViewById(R.id.copywechat));
        ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("wx_13200000021", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(wechat.findViewById(R.id.close));

        click(profile, R.id.privateBtn);
        Activity chat = next();
        assertTrue(chat instanceof ChatLayoutActivity);
        assertTrue(texts(chat).contains("晓晓"));
    }

    /** A man reports a woman with pictures: empty text refused, a deleted picture not sent, at four no more. */
    @Test
    public void report() throws Exception {
        Store.User woman = SERVER.store().addUser("13200000101", 0, "九九", 101, 116.40, 39.90);
        SERVER.store().addUser("13200000102", 1, "阿宝", 101, 116.40, 39.90);
        click(viewProfile(woman, "13200000102"), R.id.reportBtn);
        Activity report = next();
        click(report, R.id.subBtn);
        waitFor(() -> texts(report).contains("必填项不可为空"));
        RecyclerView pictures = report.findViewById(R.id.recycler);
        // The backend refuses the empty file: only a.png's preview shows, paired with its own address.
        click(report, R.id.addImBbtn);
        picked(report, several(File.createTempFile("empty", ".png"), png("a.png", 8)));
        waitFor(() -> pictures.getChildCount() == 1);
        pickPictures(report, "b.png");
        waitFor(() -> pictures.getChildCount() == 2);
        click(pictures.getChildAt(0).findViewById(R.id.del));
        waitFor(() -> pictures.getChildCount() == 1);
        // A percent sign in a file's name is sent as it is.
        pickPictures(report, "c.png", "100%.png", "e.png");
        waitFor(() -> pictures.getChildCount() == 4);
        click(report, R.id.addImBbtn);
        waitFor(() -> texts(report).contains("最多上传4张"));
        ((EditText) report.findViewById(R.id.suggestText)).setText("骚扰");
        click(report, R.id.subBtn);
        waitFor(() -> texts(report).contains("举报成功"));
        Store.Note note = SERVER.store().reports.get(SERVER.store().reports.size() - 1);
        assertEquals(4, note.pic.split("\\|").length);
        assertTrue(note.pic.split("\\|")[0].endsWith("_b.png"));
        assertFalse(note.pic.contains("_a.png"));
        assertEquals(Arrays.asList(woman.id, "骚扰"), Arrays.asList(note.target_id, note.content));
        waitFor(report::isFinishing);
    }

    /** Her canned reply shows in his conversation list by the nickname and avatar she set; a tap goes through the chat gate, a long press deletes it. */
    @Test
    public void conversationList() {
        Store.User man = SERVER.store().addUser("13200000041", 1, "老周", 101, 116.40, 39.90);
        Store.User woman = SERVER.store().addUser("13200000042", 0, "小琪", 101, 116.40, 39.90);
        woman.portrait = SERVER.apiUrl() + "qi.png";
        main = signIn("13200000042");
        Activity edit = myPage(main, R.id.modifyBtn);
        waitFor(() -> texts(edit).contains("小琪"));
        type(edit, R.id.nameBtn, "琪琪");
        click(edit, R.id.determineBtn);
        waitFor(() -> texts(edit).contains("信息已保存"));
        click(profileFromFeed(man), R.id.privateChatBtn);
        sendReply(next(), 0);
        newDevice();
        main = signIn("13200000041");
        ConversationListLayout list = conversations();
        waitFor(() -> list.isShown() && list.getChildCount() == 1);
        assertTrue(texts(list).containsAll(Arrays.asList("琪琪", "你好呀，很高兴认识你")));
        click(list.getChildAt(0));
        assertEquals(woman.portrait, next().getIntent().getStringExtra("pic"));
        click(dialogWith(R.id.no).findViewById(R.id.no));
        list.getChildAt(0).performLongClick();
        Dialog dialog = dialogWith(R.id.determineBtn);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否删除此对话?"));
        click(dialog.findViewById(R.id.cancelBtn));
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performLongClick();
        click(dialogWith(R.id.determineBtn).findViewById(R.id.determineBtn));
        waitFor(() -> list.getChildCount() == 0);
    }

    /** The man opens her canned reply from his list; declining the gate leaves the chat, unlocking keeps it; her avatar opens her profile. */
    @Test
    public void chatGate() {
        Store.User man = SERVER.store().addUser("13200000051", 1, "阿峰", 101, 116.40, 39.90);
        Store.User woman = SERVER.store().addUser("13200000052", 0, "小雪", 101, 116.40, 39.90);
        sendReply(openAutoChat("13200000052", man), 0);
        newDevice();
        main = signIn("13200000051");
        ConversationListLayout list = conversations();
        waitFor(() -> list.getChildCount() == 1);
        click(list.getChildAt(0));
        Activity declined = next();
        click(dialogWith(R.id.no).findViewById(R.id.no));
        assertTrue(declined.isFinishing());
        click(list.getChildAt(0));
        Activity chat = next();
        Dialog gate = dialogWith(R.id.yes);
        assertTrue(texts(gate.getWindow().getDecorView()).contains("今日解锁次数还剩1次"));
        click(gate.findViewById(R.id.yes));
        waitFor(() -> {
            synchronized (SERVER.store()) {
                return SERVER.store().unlocks.stream().anyMatch(u -> u.user_id == man.id && u.target_id == woman.id);
            }
        });
        ViewGroup message = (ViewGroup) ((ChatLayout) chat.findViewById(R.id.chat_layout)).getMessageLayout().getChildAt(0);
        assertTrue(texts(message).contains("你好呀，很高兴认识你"));
        click(message.getChildAt(0));
        Activity profile = next();
        assertTrue(profile instanceof WemanFriendDetailActivity);
        waitFor(() -> texts(profile).contains("小雪"));
    }

    /** The free unlock opens her chat; with none left, the next woman's chat offers paying. */
    @Test
    public void freeUnlockThenPay() {
        Store.User first = SERVER.store().addUser("13200000061", 0, "一一", 101, 116.40, 39.90);
        Store.User second = SERVER.store().addUser("13200000062", 0, "二二", 101, 116.40, 39.90);
        SERVER.store().addUser("13200000063", 1, "阿飞", 101, 116.40, 39.90);
        click(viewProfile(first, "13200000063"), R.id.privateBtn);
        click(dialogWith(R.id.yes).findViewById(R.id.yes));
        Activity chat = next();
        assertTrue(chat instanceof ChatLayoutActivity);
        assertTrue(texts(chat).contains("一一"));
        click(profileFromFeed(second), R.id.privateBtn);
        // Paying for an unlock is followed in MeTest.unlockPaidByWeChatStaysLockedWhenWeChatAnswersCancelled.
        assertTrue(texts(dialogWith(R.id.payBtn).getWindow().getDecorView()).contains("今日解锁次数已用完"));
        assertFalse(SERVER.store().unlocks.stream().anyMatch(u -> u.target_id == second.id));
    }

    /** A VIP declines, then takes his last VIP unlock of the day; the next woman's chat shows the limit and offers paying. */
    @Test
    public void vipUnlocks() {
        Store.User first = SERVER.store().addUser("13200000071", 0, "三三", 101, 116.40, 39.90);
        Store.User second = SERVER.store().addUser("13200000072", 0, "四四", 101, 116.40, 39.90);
        Store.User man = SERVER.store().addUser("13200000073", 1, "阿龙", 101, 116.40, 39.90);
        synchronized (SERVER.store()) {
            man.setVip(30);
            for (int i = 0; i < 9; i++) {
                Store.Unlock u = new Store.Unlock();
                u.user_id = man.id;
                u.kind = "vip";
                SERVER.store().unlocks.add(u);
            }
        }
        Activity profile = viewProfile(first, "13200000073");
        click(profile, R.id.privateBtn);
        Dialog unlock = dialogWith(R.id.no);
        assertTrue(texts(unlock.getWindow().getDecorView()).contains("今日解锁次数还剩1次"));
        click(unlock.findViewById(R.id.no));
        assertFalse(unlock.isShowing());
        click(profile, R.id.privateBtn);
        click(dialogWith(R.id.yes).findViewById(R.id.yes));
        assertTrue(next() instanceof ChatLayoutActivity);
        assertTrue(SERVER.store().unlocks.stream().anyMatch(u -> u.target_id == first.id && u.kind.equals("vip")));
        click(profileFromFeed(second), R.id.privateBtn);
        Dialog limit = dialogWith(R.id.payBtn);
        assertEquals(null, limit.findViewById(R.id.openvip));
        click(limit.findViewById(R.id.payBtn));
        assertTrue(next() instanceof PaymentOrderActivity);
    }

    /** Two women: neither her WeChat nor a private chat is open to another woman. */
    @Test
    public void sameSexRefused() {
        Store.User other = SERVER.store().addUser("13200000081", 0, "五五", 101, 116.40, 39.90);
        SERVER.store().addUser("13200000082", 0, "六六", 101, 116.40, 39.90);
        Activity profile = viewProfile(other, "13200000082");
        click(profile, R.id.ChatBtn);
        waitFor(() -> texts(profile).contains("同性不可查看"));
        click(profile, R.id.privateBtn);
        waitFor(() -> texts(profile).contains("同性不可聊天"));
    }

    /** Once the man has unlocked her, the woman's private chat from his profile is the full chat. */
    @Test
    public void unlockedManChats() {
        Store.User man = SERVER.store().addUser("13200000091", 1, "阿亮", 101, 116.40, 39.90);
        Store.User woman = SERVER.store().addUser("13200000092", 0, "七七", 101, 116.40, 39.90);
        synchronized (SERVER.store()) {
            Store.Unlock u = new Store.Unlock();
            u.user_id = man.id;
            u.target_id = woman.id;
            u.kind = "free";
            SERVER.store().unlocks.add(u);
        }
        click(viewProfile(man, "13200000092"), R.id.privateChatBtn);
        assertTrue(next() instanceof ChatLayoutActivity);
    }

    /** A woman whom the man has not unlocked picks a canned reply and sends it; an empty one is not sent. */
    @Test
    public void autoReplyChat() {
        Store.User man = SERVER.store().addUser("13200000011", 1, "大伟", 101, 116.40, 39.90);
        SERVER.store().addUser("13200000012", 0, "小美", 101, 116.40, 39.90);
        Activity auto = openAutoChat("13200000012", man);
        assertTrue(texts(auto).contains("大伟"));
        click(auto, R.id.sendChat);
        MessageLayout messages = ((ChatLayout) auto.findViewById(R.id.chat_layout)).getMessageLayout();
        assertEquals(0, messages.getChildCount());
        sendReply(auto, 1);
        assertTrue(texts(messages).contains("在吗？想和你聊聊"));
    }

    /** The woman signs in and opens the man's private chat from his profile: canned replies only. */
    private Activity openAutoChat(String tel, Store.User man) {
        click(viewProfile(man, tel), R.id.privateChatBtn);
        Activity auto = next();
        assertTrue(auto instanceof ChatAutoActivity);
        return auto;
    }

    /** Opens the canned replies, picks one and sends it. */
    private static void sendReply(Activity auto, int index) {
        TextView edit = auto.findViewById(R.id.editChat);
        RecyclerView replies = auto.findViewById(R.id.recyclerChat);
        // The list opens to four rows only once the replies have come; before that, to one.
        waitFor(() -> replies.getAdapter().getItemCount() > index);
        click(edit);
        waitFor(() -> replies.getChildCount() > index);
        click(replies.getChildAt(index));
        String reply = edit.getText().toString();
        assertFalse(reply.isEmpty());
        click(auto, R.id.sendChat);
        waitFor(() -> edit.getText().length() == 0);
    }

    private ConversationListLayout conversations() {
        click(main, R.id.radio2);
        return ((ConversationLayout) fragmentView(main, Button2Fragment.class).findViewById(R.id.conversation_layout))
                .getConversationList();
    }

    /** The profile's second photo opens the gallery there; its video plays in a dialog until closed. */
    private static void checkMedia(Activity profile, String video) {
        RecyclerView photos = profile.findViewById(R.id.recycler1);
        waitFor(() -> photos.getChildCount() == 2);
        click(photos.getChildAt(1));
        Activity gallery = next();
        assertTrue(gallery instanceof PreviewGalleryActivity);
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.ViewPager)).getCurrentItem());
        RecyclerView videos = profile.findViewById(R.id.recycler2);
        waitFor(() -> videos.getChildCount() == 1);
        click(videos.getChildAt(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        VideoView player = dialog.findViewById(R.id.player);
        assertTrue(player.isPlaying());
        assertEquals(video, shadowOf((android.widget.VideoView) player.getChildAt(0)).getVideoURIString());
        click(dialog.findViewById(R.id.backBtn));
        assertFalse(player.isPlaying());
    }

    /** Picks small pictures of these names in the picker the screen opens (Matisse hands over to the device's picker). */
    private static void pickPictures(Activity screen, String... names) throws Exception {
        click(screen, R.id.addImBbtn);
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = png(names[i], 8);
        }
        picked(screen, several(files));
    }

    /** Two approved photos and one approved video of the user; returns the video's address. */
    private static String media(Store.User user) {
        String url = "";
        synchronized (SERVER.store()) {
            for (int i = 0; i < 3; i++) {
                Store.Media m = new Store.Media();
                m.user_id = user.id;
                m.type = i < 2 ? 1 : 2;
                m.status = 1;
                m.url = url = SERVER.apiUrl().replace("api/", "uploads/") + user.id + "_" + i + (i < 2 ? ".png" : ".mp4");
                SERVER.store().media.add(m);
            }
        }
        return url;
    }

    /** The viewer signs in and opens the user from the moments tab. */
    private Activity viewProfile(Store.User poster, String viewerTel) {
        main = signIn(viewerTel);
        return profileFromFeed(poster);
    }

    /** The user posts a moment; the signed-in viewer pulls the moments tab to refresh and opens its poster. */
    private Activity profileFromFeed(Store.User poster) {
        Store.Moment m = new Store.Moment();
        m.id = poster.id; // ids come from one sequence: the poster's is free for his one moment
        m.user_id = poster.id;
        m.theme = "看电影";
        m.condition = "不限";
        m.content = "周末一起看电影";
        m.pic = "";
        m.city = poster.city;
        m.date = "2030-01-01";
        m.time = "19:00";
        synchronized (SERVER.store()) {
            SERVER.store().moments.add(m);
        }
        click(main, R.id.radio3);
        // The tab's own first load, sent at sign-in before the moment was posted, is answered first, so it cannot land after the refresh.
        answered();
        View feed = fragmentView(main, Button3Fragment.class);
        ((SmartRefreshLayout) feed.findViewById(R.id.refresh)).autoRefresh();
        RecyclerView list = feed.findViewById(R.id.recycler);
        waitFor(() -> list.getChildCount() > 0 && texts(list.getChildAt(0)).contains(poster.username));
        click(list.getChildAt(0).findViewById(R.id.imageH));
        Activity profile = next();
        waitFor(() -> texts(profile).contains(poster.username));
        return profile;
    }
}
