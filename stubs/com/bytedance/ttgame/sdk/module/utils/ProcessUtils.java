// Stand-in for the vendor game SDK's process helper.
package com.bytedance.ttgame.sdk.module.utils;

import android.app.Application;
import android.content.Context;

public final class ProcessUtils {
    private ProcessUtils() {
    }

    public static String getProcessName(Context context) {
        return Application.getProcessName();
    }

    /**
     * The main process is the one named after the package.
     */
    public static boolean isInMainProcess(Context context) {
        return context.getPackageName().equals(getProcessName(context));
    }

    public static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
