package com.lannorio.android;

import android.app.Application;
import android.content.Context;

/**
 * Receives the application events that OasisApplication fans out. Every method does nothing by
 * default, so a listener overrides only the events it needs.
 */
public interface ApplicationListener {
    default void attachBaseContext(Context base) {}

    default void onApplicationCreate(Application application) {}

    default void onLowMemory(Application application) {}

    default void onTerminate(Application application) {}

    default void onTrimMemory(Application application, int level) {}
}
