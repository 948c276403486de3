package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.imsdk.LocalStore;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent IM chat UI kit's chat view (the kit is not served): a title bar, the
 * messages of the chat (from the IM stand-in's memory) and an input bar whose text is sent through
 * V2TIMManager. The title is the peer's name (see LocalStore.getChatName); each message carries its
 * sender's id and the face url of the sender's profile.
 */
public class ChatLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final ScrollView scroll;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private ChatInfo chatInfo;

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        addView(titleBar);
        scroll = new ScrollView(context);
        messageLayout = new MessageLayout(context);
        scroll.addView(messageLayout);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputLayout(context);
        addView(inputLayout);
    }

    public void initDefault() {
        inputLayout.setMessageHandler(this::send);
    }

    /** Opens the chat with the peer whose id the info holds, and shows its messages. */
    public void setChatInfo(ChatInfo info) {
        chatInfo = info;
        LocalStore.setChatName(info.getId(), info.getChatName());
        titleBar.setTitle(LocalStore.getChatName(info.getId()));
        loadMessages();
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    private void send(String text) {
        if (chatInfo == null) {
            return;
        }
        V2TIMMessageManager manager = V2TIMManager.getMessageManager();
        manager.sendMessage(manager.createTextMessage(text), chatInfo.getId(), null, 0, false, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        loadMessages();
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
    }

    private void loadMessages() {
        List<MessageInfo> messages = new ArrayList<>();
        for (V2TIMMessage message : LocalStore.getMessages(chatInfo.getId())) {
            messages.add(new MessageInfo(message.getSender(), LocalStore.getFaceUrl(message.getSender()), message.getText()));
        }
        messageLayout.setMessages(messages);
        scroll.post(() -> scroll.fullScroll(View.FOCUS_DOWN));
    }
}
