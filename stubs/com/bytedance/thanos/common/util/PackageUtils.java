// Stand-in for the hot-update engine's process helper: restart (the launcher activity is started
// again by an alarm, then the process ends), kill, and the kill of the app's processes whose name
// ends with a suffix (the "hunter" upgrade process).
package com.bytedance.thanos.common.util;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;

import com.bytedance.thanos.common.monitor.ThanosEventReporter;

public final class PackageUtils {
    private PackageUtils() {
    }

    public static void restart(Context context, int delayMillis) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            ThanosEventReporter.reportRestartApp("failed", "no launcher activity");
            return;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent start = PendingIntent.getActivity(context, 0, launch,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + Math.max(delayMillis, 100), start);
        ThanosEventReporter.reportRestartApp("restart", "relaunch " + launch.getComponent().getClassName());
        kill(context);
    }

    public static void kill(Context context) {
        ThanosLog.i("PackageUtils", "kill process " + Process.myPid());
        Process.killProcess(Process.myPid());
    }

    public static void killProcessBySubName(Context context, String subName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.processName != null && process.processName.endsWith(subName) && process.pid != Process.myPid()) {
                ThanosLog.i("PackageUtils", "kill " + process.processName);
                Process.killProcess(process.pid);
            }
        }
    }

    public static String getProcessName(Context context) {
        return android.app.Application.getProcessName();
    }
}
