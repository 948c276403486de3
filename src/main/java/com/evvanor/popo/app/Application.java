package com.evvanor.popo.app;

import android.content.Context;

/**
 * The app's Application. mContext gives code without a context of its own (the HTTP client,
 * starts from callbacks) the application context.
 */
public class Application extends android.app.Application {
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }
}
