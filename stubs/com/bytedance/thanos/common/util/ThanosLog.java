// Stand-in for the hot-update engine's log: Android's log under "thanos.<tag>".
package com.bytedance.thanos.common.util;

import android.util.Log;

public final class ThanosLog {
    private ThanosLog() {
    }

    public static void i(String tag, String message) {
        Log.i("thanos." + tag, message);
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e("thanos." + tag, message, error);
    }
}
