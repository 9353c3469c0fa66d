/*
 * Replacement bodies for PackageManager app-list queries and for JobScheduler and AlarmManager
 * scheduling calls. Each static method receives the original receiver and arguments, checks a
 * gate, and either returns a refusal value or hands off to Sedna.invokeOriginal(). The app-list
 * methods are gated by grantApplist, which PermissionService sets. The scheduling methods are
 * gated by getAntiKeepAlive, which is worked out again on every call from the cache and the device
 * brand.
 */
package com.bytedance.ttgame.module.compliance.impl.permission.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.sedna.Sedna;

import gsdk.impl.compliance.permission.PermissionLogger;

import java.util.List;
import java.util.Locale;

public class PermissionHook {
    /**
     * Java starts this at false, so every app-list method returns null until setGrantApplist is
     * first called.
     */
    public static boolean grantApplist;
    public static String KEEPALIVE = "gsdk_keepalive";
    public static String TAG = "PermissionProxy";
    private static String processName;

    public static void setGrantApplist(Boolean grantApplist) {
        PermissionHook.grantApplist = grantApplist;
    }


    /**
     * Both conditions must hold. For example, with the gsdk_keepalive entry absent (fallback true)
     * and Build.BRAND "Google", the result is true and every scheduling call is refused. With
     * brand "samsung", the result is false and the calls go through.
     */
    public static boolean getAntiKeepAlive() {
        return ModuleManager.INSTANCE.getService(ICacheService.class).optBoolean(KEEPALIVE, true) && isGoogle();
    }

    public static boolean isGoogle() {
        // Lowercasing first lets "Google" and "GOOGLE" match too. The null check keeps toLowerCase
        // from running on a missing brand.
        return Build.BRAND != null && TextUtils.equals(Build.BRAND.toLowerCase(Locale.getDefault()), "google");
    }

    public static List<PackageInfo> getInstalledPackagesHook(PackageManager packageManager, int flag) {

        PermissionLogger.debug(TAG, "getInstalledPackages hook ,isAgreeApplistPermission : " + grantApplist);

        // Without consent the caller gets null rather than an empty list, and the original query
        // never runs.
        if (!grantApplist) {
            return null;
        }

        // The result of invokeOriginal is cast to the return type, so it must really be a List for
        // this cast to succeed.
        return (List<PackageInfo>) Sedna.invokeOriginal();
    }

    public static List<PackageInfo> getInstalledApplications(PackageManager packageManager, int flag) {

        PermissionLogger.debug(TAG, "getInstalledApplications hook ,isAgreeApplistPermission : " + grantApplist);

        if (!grantApplist) {
            return null;
        }
        return (List<PackageInfo>) Sedna.invokeOriginal();

    }

    public static String[] getPackagesForUid(PackageManager packageManager, int uid) {

        PermissionLogger.debug(TAG, "getPackagesForUid hook ，isAgreeApplistPermission : " + grantApplist);
        if (!grantApplist) {
            return null;
        }

        // Returns the original call's package array unchanged once consent is given.
        return (String[]) Sedna.invokeOriginal();
    }

    public static int schedule(JobScheduler jobScheduler, JobInfo jobInfo) {

        // Evaluated on every call rather than cached, so a change to the gsdk_keepalive entry
        // applies to the next schedule request.
        boolean antiKeepAlive = getAntiKeepAlive();
        if (antiKeepAlive) {
            PermissionLogger.debug(TAG, "enqueue hook ，antiKeepAlive : true");
            // The job is not handed on, and the caller sees the same failure code JobScheduler
            // itself uses.
            return JobScheduler.RESULT_FAILURE;
        }

        PermissionLogger.debug(TAG, "enqueue hook ，antiKeepAlive : false");
        return (int) Sedna.invokeOriginal();
    }

    public static int enqueue(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) {
        boolean antiKeepAlive = getAntiKeepAlive();
        if (antiKeepAlive) {
            PermissionLogger.debug(TAG, "enqueue hook ，antiKeepAlive : true");
            return JobScheduler.RESULT_FAILURE;
        }

        PermissionLogger.debug(TAG, "enqueue hook ，antiKeepAlive : false");
        return (int) Sedna.invokeOriginal();
    }

    /**
     * Being void, the refusal has no return code. When antiKeepAlive is true the method just
     * returns, and no alarm is set.
     */
    public static void setExactAndAllowWhileIdle(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent operation) {

        boolean antiKeepAlive = getAntiKeepAlive();
        if (antiKeepAlive) {
            PermissionLogger.debug(TAG, "setExactAndAllowWhileIdle hook ，antiKeepAlive : true");
            return;
        }

        PermissionLogger.debug(TAG, "setExactAndAllowWhileIdle hook ，antiKeepAlive : false");
        Sedna.invokeOriginal();

    }

    public static void setExact(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent operation) {

        boolean antiKeepAlive = getAntiKeepAlive();
        if (antiKeepAlive) {
            PermissionLogger.debug(TAG, "setExact hook ，antiKeepAlive : true");
            return;
        }

        PermissionLogger.debug(TAG, "setExact hook ，antiKeepAlive : false");
        Sedna.invokeOriginal();
    }
}
