package com.tencent.imsdk;

/** Stand-in for Tencent IM's result callback (the served IM SDK needs a native library that does not load here). */
public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
