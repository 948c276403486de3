package com.jess.arms.di.component;

import android.app.Application;

/**
 * Stand-in for MVPArms' app-wide Dagger component (MVPArms is not served by any reachable
 * registry): the dependency every screen's component is built on; it hands out the Application.
 */
public interface AppComponent {
    Application application();
}
