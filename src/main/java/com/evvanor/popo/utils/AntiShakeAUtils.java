package com.evvanor.popo.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Drops repeated clicks: a click is invalid when the same view was clicked less than the window
 * (by default 1000 ms) before.
 */
public class AntiShakeAUtils {
    private static final long DEFAULT_WINDOW = 1000L;
    private static int lastViewId = View.NO_ID;
    private static long lastClickTime;

    public static boolean isInvalidClick(View view) {
        return isInvalidClick(view, DEFAULT_WINDOW);
    }

    public static boolean isInvalidClick(View view, long window) {
        long now = SystemClock.elapsedRealtime();
        boolean invalid = view.getId() == lastViewId && now - lastClickTime < window;
        lastViewId = view.getId();
        lastClickTime = now;
        return invalid;
    }
}
