package com.tencent.imsdk;

/**
 * Stand-in for Tencent IM's sign-in manager (the served IM SDK needs a native library that does not
 * load here). Sign-in is always accepted; logout drops the account's conversations and profile.
 */
public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    public static TIMManager getInstance() {
        return instance;
    }

    public void logout(TIMCallBack callBack) {
        LocalStore.onMain(() -> {
            LocalStore.clear();
            if (callBack != null) {
                callBack.onSuccess();
            }
        });
    }
}
