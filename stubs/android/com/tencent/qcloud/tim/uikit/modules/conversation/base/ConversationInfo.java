package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import java.util.List;

/** Stand-in for the Tencent IM chat UI kit's conversation row (the kit is not served): peer id, title, avatar urls, last message. */
public class ConversationInfo {
    private final String id;
    private final String title;
    private final List<String> iconUrlList;
    private final String lastMessage;

    public ConversationInfo(String id, String title, List<String> iconUrlList, String lastMessage) {
        this.id = id;
        this.title = title;
        this.iconUrlList = iconUrlList;
        this.lastMessage = lastMessage;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getIconUrlList() {
        return iconUrlList;
    }

    public String getLastMessage() {
        return lastMessage;
    }
}
