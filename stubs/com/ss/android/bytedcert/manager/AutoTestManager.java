// Stand-in for the certification SDK's automated-test switch: Android's own answer to whether the
// device runs in a test harness.
package com.ss.android.bytedcert.manager;

import android.app.ActivityManager;

public final class AutoTestManager {
    private static final AutoTestManager INSTANCE = new AutoTestManager();

    public static AutoTestManager getInstance() {
        return INSTANCE;
    }

    public boolean isAutoTest() {
        return ActivityManager.isRunningInTestHarness();
    }
}
