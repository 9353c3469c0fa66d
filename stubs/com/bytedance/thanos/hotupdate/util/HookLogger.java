// Stand-in for the hot-update engine's hook log: Android's log under "thanos.Hook".
package com.bytedance.thanos.hotupdate.util;

import android.util.Log;

public final class HookLogger {
    private HookLogger() {
    }

    public static void e(String message) {
        Log.e("thanos.Hook", message);
    }
}
