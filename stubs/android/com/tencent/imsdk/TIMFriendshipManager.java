package com.tencent.imsdk;

import java.util.HashMap;

/**
 * Stand-in for Tencent IM's profile manager (the served IM SDK needs a native library that does not
 * load here): the own profile ("Tag_Profile_IM_Image" face url, "Tag_Profile_IM_Nick" nick) is kept
 * in the stand-in's memory under the own id.
 */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    public void modifySelfProfile(HashMap<String, Object> profile, TIMCallBack callBack) {
        LocalStore.onMain(() -> {
            LocalStore.putProfile(profile);
            if (callBack != null) {
                callBack.onSuccess();
            }
        });
    }
}
