// Stand-in for the vendor game SDK's RN service call log.
package com.bytedance.ttgame.module.rn;

import android.util.Log;

public final class RNServiceLogUtil {
    private RNServiceLogUtil() {
    }

    public static void reportBegin(String name, String params) {
        Log.d("gsdk.RN", "begin " + name + " " + params);
    }

    public static void reportEnd(String name, String params) {
        Log.d("gsdk.RN", "end " + name + " " + params);
    }
}
