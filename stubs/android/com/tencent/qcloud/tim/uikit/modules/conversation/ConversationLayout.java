package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.imsdk.LocalStore;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/**
 * Stand-in for the Tencent IM chat UI kit's conversation view (the kit is not served): a title bar,
 * whose id is the app's R.id.conversation_title, above the conversation list.
 */
public class ConversationLayout extends LinearLayout {
    private final ConversationListLayout conversationList;

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TitleBarLayout titleBar = new TitleBarLayout(context);
        int titleId = getResources().getIdentifier("conversation_title", "id", context.getPackageName());
        if (titleId != 0) {
            titleBar.setId(titleId);
        }
        addView(titleBar);
        ScrollView scroll = new ScrollView(context);
        conversationList = new ConversationListLayout(context);
        scroll.addView(conversationList);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void initDefault() {
        conversationList.loadConversations();
    }

    public ConversationListLayout getConversationList() {
        return conversationList;
    }

    /**
     * The position argument is ignored here: the conversation is removed from LocalStore by its id
     * and every row is rebuilt, whereas the kit deletes it through the IM SDK.
     */
    public void deleteConversation(int position, ConversationInfo conversationInfo) {
        LocalStore.deleteConversation(conversationInfo.getId());
        conversationList.loadConversations();
    }
}
