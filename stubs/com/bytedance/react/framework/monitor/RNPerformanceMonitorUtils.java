// Stand-in for the BRN framework's performance monitor: the start of an opened URL, logged.
package com.bytedance.react.framework.monitor;

import android.util.Log;

public final class RNPerformanceMonitorUtils {
    private RNPerformanceMonitorUtils() {
    }

    public static void reportOpenUrlBegin(int scene, String url) {
        Log.d("BRN.perf", "open begin " + scene + " " + url);
    }
}
