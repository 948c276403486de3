package com.jess.arms.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;

/**
 * Stand-in for MVPArms' ArmsUtils (MVPArms is not served by any reachable registry): inflating,
 * starting activities through the AppManager, and the process-wide AppComponent.
 */
public final class ArmsUtils {
    private static AppComponent sAppComponent;

    /** Inflates a layout with no parent. */
    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static void startActivity(Class<?> activityClass) {
        AppManager.getAppManager().startActivity(activityClass);
    }

    public static void startActivity(Intent intent) {
        AppManager.getAppManager().startActivity(intent);
    }

    /** One AppComponent per process, made anew only when the application itself changes. */
    public static synchronized AppComponent obtainAppComponentFromContext(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (sAppComponent == null || sAppComponent.application() != application) {
            sAppComponent = () -> application;
        }
        return sAppComponent;
    }
}
