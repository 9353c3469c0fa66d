// Stand-in for the hot-update engine's application, which loads a hot-updated package over the
// installed one and keeps the old application and class loader. This app's application is its own
// (OasisApplication) and no hot update is ever loaded, so the old ones stay null.
package com.bytedance.thanos;

import android.app.Application;

public class ThanosApplication extends Application {
    public static Application oldApplication;
    public static ClassLoader oldClassLoader;
    private final long startTime = android.os.SystemClock.uptimeMillis();

    public long getThanosApplicationStartTime() {
        return startTime;
    }
}
