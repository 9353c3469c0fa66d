// Stand-in for the upgrade process's log: Android's log under "thanos.Hunter".
package com.bytedance.thanos.hunter.util;

import android.util.Log;

public final class HunterLog {
    private HunterLog() {
    }

    public static void info(String message) {
        Log.i("thanos.Hunter", message);
    }

    public static void debug(String message) {
        Log.d("thanos.Hunter", message);
    }

    public static void error(String message, Throwable error) {
        Log.e("thanos.Hunter", message, error);
    }
}
