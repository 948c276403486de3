package com.jess.arms.integration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for MVPArms' AppManager (MVPArms is not served by any reachable registry): knows the
 * activity in front, as the app's Application reports it from its ActivityLifecycleCallbacks, and
 * starts activities from it.
 */
public final class AppManager {
    private static final AppManager sAppManager = new AppManager();

    private Activity mCurrentActivity;
    private Context mApplicationContext;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return sAppManager;
    }

    /**
     * The activity in front, or null while none is. The application of the last one given is kept
     * for starts that come while no activity is in front.
     */
    public void setCurrentActivity(Activity currentActivity) {
        mCurrentActivity = currentActivity;
        if (currentActivity != null) {
            mApplicationContext = currentActivity.getApplicationContext();
        }
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void startActivity(Class<?> activityClass) {
        Context context = mCurrentActivity != null ? mCurrentActivity : mApplicationContext;
        startActivity(new Intent(context, activityClass));
    }

    /**
     * Starts on the main thread, from the activity in front when there is one, else from the
     * application context as a new task.
     */
    public void startActivity(Intent intent) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> startActivity(intent));
            return;
        }
        if (mCurrentActivity != null) {
            mCurrentActivity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mApplicationContext.startActivity(intent);
        }
    }
}
