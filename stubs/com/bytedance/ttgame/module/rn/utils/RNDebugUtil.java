// Stand-in for the vendor game SDK's RN debug switch: kept in the "ReactKVConfig" preferences, or
// on by the file rn_debug in the app's files directory.
package com.bytedance.ttgame.module.rn.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

public final class RNDebugUtil {
    private RNDebugUtil() {
    }

    public static boolean checkDebugFile(Context context) {
        return new File(context.getFilesDir(), "rn_debug").isFile();
    }

    public static boolean isApkDebugable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void setRNDebug(Context context, boolean enable) {
        context.getSharedPreferences("ReactKVConfig", Context.MODE_PRIVATE).edit().putBoolean("rnDebug", enable).apply();
    }

    public static boolean getRNDebug(Context context) {
        return context.getSharedPreferences("ReactKVConfig", Context.MODE_PRIVATE).getBoolean("rnDebug", false);
    }
}
