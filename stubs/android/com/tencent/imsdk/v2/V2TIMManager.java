package com.tencent.imsdk.v2;

/** Stand-in for Tencent IM's V2 entry point (the served IM SDK needs a native library that does not load here). */
public class V2TIMManager {
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }
}
