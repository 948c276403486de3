package com.tencent.imsdk.v2;

/** Stand-in for Tencent IM's message (the served IM SDK needs a native library that does not load here): a text message. */
public class V2TIMMessage {
    private final String text;

    V2TIMMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
