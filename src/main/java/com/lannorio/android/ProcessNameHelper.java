/*
 * Finds the name of the current process by trying three sources in turn and caching the first
 * non-empty answer in a static field. The sources are Application.getProcessName from API 28, then
 * a reflective call to ActivityThread.currentProcessName, then a scan of ActivityManager's running
 * processes for this pid. A null or empty result is not kept, so a later call tries every source
 * again. The cache has no locking; threads racing on the first call may each compute the name.
 */
package com.lannorio.android;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public abstract class ProcessNameHelper {

    private static String cachedProcessName;

    /**
     * The context matters only to the last fallback; with a null context that step returns null,
     * so the result can be null.
     */
    public static String getProcessName(Context context) {

        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        if (TextUtils.isEmpty(cachedProcessName)) {
            cachedProcessName = getProcessNameFromApplication();
        }

        if (TextUtils.isEmpty(cachedProcessName)) {
            cachedProcessName = getProcessNameFromActivityThread();
        }

        if (TextUtils.isEmpty(cachedProcessName)) {
            cachedProcessName = getProcessNameFromActivityManager(context);
        }

        return cachedProcessName;
    }

    @SuppressWarnings("rawtypes")
    public static String getProcessNameFromActivityManager(Context context) {
        if (context == null) {
            return null;
        }

        int pid = android.os.Process.myPid();
        android.app.ActivityManager activityManager = (android.app.ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        if (activityManager != null) {
            List runningAppProcesses = activityManager.getRunningAppProcesses();

            if (runningAppProcesses != null) {
                Iterator iterator = runningAppProcesses.iterator();

                while (iterator.hasNext()) {
                    android.app.ActivityManager.RunningAppProcessInfo process = (android.app.ActivityManager.RunningAppProcessInfo) iterator
                            .next();
                    if (process.pid == pid) {
                        return process.processName;
                    }
                }
            }
        }

        return null;
    }

    public static String getProcessNameFromActivityThread() {
        String processName = null;

        try {
            // Passing false loads ActivityThread without running its static initializers; the
            // Application class loader is used to find the framework class.
            Class<?> activityThread = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method method = activityThread.getDeclaredMethod("currentProcessName", new Class[0]);
            method.setAccessible(true);
            // currentProcessName is static, so it is invoked with a null receiver; a non-String
            // result leaves processName null.
            Object name = method.invoke(null, new Object[0]);

            if (name instanceof String) {
                processName = (String) name;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return processName;
    }

    public static String getProcessNameFromApplication() {
        // Application.getProcessName exists from API 28 (Android 9); earlier releases get null
        // here and move on to the next source.
        return Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
    }
}
