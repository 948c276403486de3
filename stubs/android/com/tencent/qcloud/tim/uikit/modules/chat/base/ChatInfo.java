package com.tencent.qcloud.tim.uikit.modules.chat.base;

import java.io.Serializable;

/** Stand-in for the Tencent IM chat UI kit's chat description (the kit is not served): the peer's id and the chat's name. */
public class ChatInfo implements Serializable {
    private String id;
    private String chatName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }
}
