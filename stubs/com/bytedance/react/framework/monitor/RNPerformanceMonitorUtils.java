// Stand-in for the BRN framework's performance monitor: the start of an opened URL, kept per URL
// and logged.
package com.bytedance.react.framework.monitor;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class RNPerformanceMonitorUtils {
    public static final Map<String, Long> openBegins = new HashMap<>();

    private RNPerformanceMonitorUtils() {
    }

    public static void reportOpenUrlBegin(int scene, String url) {
        openBegins.put(url, System.currentTimeMillis());
        Log.d("BRN.perf", "open begin " + scene + " " + url);
    }
}
