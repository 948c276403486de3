package com.tencent.imsdk.v2;

import com.tencent.imsdk.LocalStore;

/**
 * Stand-in for Tencent IM's message manager (the served IM SDK needs a native library that does not
 * load here): a sent message is kept in the stand-in's memory in the sender's and the receiver's
 * conversation, as delivered. The callback runs on the main thread.
 */
public class V2TIMMessageManager {

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(LocalStore.selfId(), text);
    }

    public void sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                            boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                            V2TIMSendCallback<V2TIMMessage> callback) {
        LocalStore.onMain(() -> {
            LocalStore.addMessage(receiver, message);
            if (callback != null) {
                callback.onSuccess(message);
            }
        });
    }
}
