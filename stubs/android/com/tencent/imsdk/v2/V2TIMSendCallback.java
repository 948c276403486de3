package com.tencent.imsdk.v2;

/** Stand-in for Tencent IM's send callback (the served IM SDK needs a native library that does not load here). */
public interface V2TIMSendCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);

    void onProgress(int progress);
}
