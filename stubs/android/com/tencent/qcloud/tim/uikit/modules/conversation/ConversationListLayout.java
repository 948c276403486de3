package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.LocalStore;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.component.AvatarView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Tencent IM chat UI kit's conversation list (the kit is not served): one row per
 * peer in the IM stand-in's memory, newest first, with the peer's name, face and last message; it
 * follows every change of that memory while attached. Clicks and long clicks reach the listeners.
 */
public class ConversationListLayout extends LinearLayout {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo conversationInfo);
    }

    private final Runnable reload = this::loadConversations;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public ConversationListLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /**
     * Each call drops and recreates every row from LocalStore, unlike the kit's list, a
     * RecyclerView whose rows an adapter binds and updates one by one.
     */
    public void loadConversations() {
        removeAllViews();
        List<String> peers = LocalStore.getPeers();
        for (int i = 0; i < peers.size(); i++) {
            final int position = i;
            List<V2TIMMessage> messages = LocalStore.getMessages(peers.get(i));
            String last = messages.get(messages.size() - 1).getText();
            final ConversationInfo info = new ConversationInfo(peers.get(i), LocalStore.getChatName(peers.get(i)),
                    Collections.singletonList(LocalStore.getFaceUrl(peers.get(i))), last);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(24, 16, 24, 16);
            row.addView(new AvatarView(getContext(), info.getIconUrlList().get(0)));
            LinearLayout texts = new LinearLayout(getContext());
            texts.setOrientation(VERTICAL);
            texts.setPadding(24, 0, 0, 0);
            TextView title = new TextView(getContext());
            title.setText(info.getTitle());
            title.setTextColor(Color.BLACK);
            title.setTextSize(16);
            texts.addView(title);
            TextView message = new TextView(getContext());
            message.setText(info.getLastMessage());
            message.setTextColor(Color.GRAY);
            texts.addView(message);
            row.addView(texts);
            row.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, info);
                }
            });
            row.setOnLongClickListener(v -> {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.OnItemLongClick(v, position, info);
                }
                return true;
            });
            addView(row);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reloading on every LocalStore change keeps the rows current, and the listener is removed
        // on detach.
        LocalStore.addListener(reload);
        loadConversations();
    }

    @Override
    protected void onDetachedFromWindow() {
        LocalStore.removeListener(reload);
        super.onDetachedFromWindow();
    }
}
