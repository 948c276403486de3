package com.tencent.imsdk.v2;

/** Stand-in for Tencent IM's message (the served IM SDK needs a native library that does not load here): a text message and its sender's id. */
public class V2TIMMessage {
    private final String sender;
    private final String text;

    V2TIMMessage(String sender, String text) {
        this.sender = sender;
        this.text = text;
    }

    public String getSender() {
        return sender;
    }

    public String getText() {
        return text;
    }
}
