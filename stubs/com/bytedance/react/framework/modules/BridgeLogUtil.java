// Stand-in for the BRN framework's bridge call log: begin, end and error of each native call.
package com.bytedance.react.framework.modules;

import android.util.Log;

public final class BridgeLogUtil {
    private static final String TAG = "BRN.bridge";

    private BridgeLogUtil() {
    }

    public static void reportBegin(String name, String params) {
        Log.d(TAG, "begin " + name + " " + params);
    }

    public static void reportEnd(String name, String params) {
        Log.d(TAG, "end " + name + " " + params);
    }

    public static void reportError(String name, String params, String error) {
        Log.w(TAG, "error " + name + " " + params + ": " + error);
    }
}
