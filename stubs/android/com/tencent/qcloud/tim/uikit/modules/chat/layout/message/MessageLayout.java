package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.LocalStore;
import com.tencent.qcloud.tim.uikit.component.AvatarView;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.IMessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

/**
 * Stand-in for the Tencent IM chat UI kit's message list (the kit is not served): one row per
 * message, the text beside the sender's avatar; a long click on the text and a click on the avatar
 * reach the listener.
 */
public class MessageLayout extends LinearLayout implements IMessageLayout {
    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private OnItemClickListener onItemClickListener;

    public MessageLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Shows the messages, oldest first: the own ones on the right, the peer's on the left. */
    public void setMessages(List<MessageInfo> messages) {
        removeAllViews();
        String self = LocalStore.selfId();
        for (int i = 0; i < messages.size(); i++) {
            final int position = i;
            final MessageInfo info = messages.get(i);
            LinearLayout row = new LinearLayout(getContext());
            boolean own = info.getFromUser().equals(self);
            row.setGravity((own ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
            row.setPadding(16, 8, 16, 8);
            TextView text = new TextView(getContext());
            text.setText(info.getText());
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(0xFFA0E75A);
            text.setPadding(24, 16, 24, 16);
            text.setOnLongClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(v, position, info);
                }
                return true;
            });
            AvatarView icon = new AvatarView(getContext(), info.getFaceUrl());
            icon.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onUserIconClick(v, position, info);
                }
            });
            row.addView(text);
            row.addView(icon, own ? 1 : 0);
            addView(row);
        }
    }
}
