package com.tencent.qcloud.tim.uikit.modules.message;

/** Stand-in for the Tencent IM chat UI kit's shown message (the kit is not served): sender id, sender face url, text. */
public class MessageInfo {
    private final String fromUser;
    private final String faceUrl;
    private final String text;

    public MessageInfo(String fromUser, String faceUrl, String text) {
        this.fromUser = fromUser;
        this.faceUrl = faceUrl;
        this.text = text;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getText() {
        return text;
    }
}
