package com.tencent.imsdk;

/**
 * Stand-in for Tencent IM's sign-in manager (the served IM SDK needs a native library that does not
 * load here). Sign-in is always accepted; logout only answers: the session is the app's saved user id,
 * which the app clears, and every user's conversations and profile stay.
 */
public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    public static TIMManager getInstance() {
        return instance;
    }

    public void logout(TIMCallBack callBack) {
        LocalStore.onMain(() -> {
            if (callBack != null) {
                callBack.onSuccess();
            }
        });
    }
}
