package com.evvanor.popo.user;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's small settings (user id, token, location...) in one preferences file, "popo",
 * as Strings.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "popo";

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, String.valueOf(object));
        editor.apply();
    }

    /**
     * Returns the stored value, or defaultObject when the key is absent.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, (String) defaultObject);
    }
}
