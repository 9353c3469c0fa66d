/*
 * Checks runtime permissions against the current activity from ActivityManager, shows English or
 * Chinese dialogs that lead the user to app, location or notification settings, and issues
 * permission requests. requestPermissionSync and requestPermissionWithInterval queue one entry per
 * permission in two shared static maps: taskIdMap from permission to request code, and taskMap
 * from that code to its listeners. The listener registered by init() gets the system result, tells
 * that code's listeners whether the first permission was granted, drops both entries and
 * re-requests another queued permission. So init() must run first, or queued listeners never hear
 * the system's answer.
 */
package com.lannorio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lannorio.Logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PermissionMgr {
    public static final String TAG = PermissionMgr.class.getSimpleName();

    // task Id 会持续递增
    private static int taskCounter = 0;

    // taskid  -  PermissionMgrListener
    static final ConcurrentHashMap<Integer, List<PermissionMgrListener>> taskMap = new ConcurrentHashMap<>();
    /**
     * Holds one request code per pending permission; a second request for a permission still
     * pending reuses its code, so the new listener joins the existing list in taskMap instead of
     * starting another.
     */
    static final ConcurrentHashMap<String, Integer> taskIdMap = new ConcurrentHashMap<>();

    /**
     * A null or empty permission counts as granted and needs no activity; a null activity counts
     * as not granted, so checkSelfPermission is only reached with a real context.
     */
    public static boolean haveAuthorized(Activity activity, String permission) {
        if (permission == null || permission.length() <= 0) {
            return true;
        }

        if (activity == null) {
            Logger.w(TAG, "haveAuthorized skipped, activity is null. permission="+permission);
            return false;
        }

        return ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Resolves the activity through ActivityManager; with none, a missing activity reads as a
     * denied permission.
     */
    public static boolean haveAuthorized(String permission) {
        Logger.d(TAG, "haveAuthorized:" + permission);
        if (permission == null || permission.length() <= 0)
            return true;

        if (!ActivityManager.hasActivity()) {
            Logger.w(TAG, "haveAuthorized skipped, activity is null. permission="+permission);
            return false;
        }

        Activity activity = ActivityManager.getActivity();
        return haveAuthorized(activity, permission);
    }

    /**
     * Maps the manifest permission to a display name and shows a dialog whose Setting button opens
     * this app's details page in system settings. A permission outside the switch is logged and no
     * dialog is shown; related permissions share a label, e.g. fine, coarse and background
     * location all read as location.
     */
    public static void guideToAllowPermission(String permission, boolean isEnglish) {
        final Activity activity = ActivityManager.getActivity();
        String tips = isEnglish ? "Hint" : "提示";
        String permissionName = "";
        switch (permission) {
            case "android.permission.ACCESS_FINE_LOCATION":
            case "android.permission.ACCESS_COARSE_LOCATION":
            case "android.permission.ACCESS_BACKGROUND_LOCATION":
                permissionName = isEnglish ? "location" : "定位";
                break;
            case "android.permission.CAMERA":
                permissionName = isEnglish ? "camera" : "相机";
                break;
            case "android.permission.READ_EXTERNAL_STORAGE":
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                permissionName = isEnglish ? "read or write external storage" : "读写手机存储";
                break;
            case "android.permission.PACKAGE_USAGE_STATS":
                permissionName = isEnglish ? "package usage stats" : "读取应用列表";
                break;
            case "android.permission.RECORD_AUDIO":
                permissionName = isEnglish ? "record audio" : "录音";
                break;
            case "android.permission.MODIFY_AUDIO_SETTINGS":
                permissionName = isEnglish ? "modify audio settings" : "媒体音量控制";
                break;
            case "android.permission.READ_PHONE_STATE":
                permissionName = isEnglish ? "read phone state" : "获取手机信息";
                break;
            case "android.permission.READ_CALENDAR":
            case "android.permission.WRITE_CALENDAR":
                permissionName = isEnglish ? "read or write calender" : "访问日历";
                break;
            default:
                Logger.e(TAG, "not support permission " + permission);
                return;
        }

        // setCancelable(false) stops back presses and outside taps from dismissing it, so the user
        // must pick a button; Cancel only closes the dialog.
        new AlertDialog.Builder(activity).setTitle(tips)
                .setMessage(isEnglish
                        ? "The current application requires " + permissionName + " permission. \n\nplease " +
                        "click\"permission management\"-\"" + permissionName + "\"-allow."
                        : "当前应用需要" + permissionName + "权限。\n\n请点击\"权限管理\"-\"" + permissionName + "\"-允许。")
                .setNegativeButton(isEnglish ? "Cancel" : "取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {}
                }).setPositiveButton(isEnglish ? "Setting" : "设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI names this app, so settings opens on its own details
                        // page rather than the app list.
                        intent.setData(Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null));
                        activity.startActivity(intent);
                    }
                }).setCancelable(false).show();
    }

    /**
     * Same pattern for the device-wide location switch: returns silently without a current
     * activity, and Setting opens the location source settings, not this app's page.
     */
    public static void guideToEnableLocation(boolean isEnglish) {
        final Activity activity = ActivityManager.getActivity();
        if (activity == null) {
            return;
        }
        String tips = isEnglish ? "Hint" : "提示";
        new AlertDialog.Builder(activity).setTitle(tips)
                .setMessage(isEnglish
                        ? "The current application requires to read the location information.\n\nPlease click\"settings\"-\"Location Services\"-enable."
                        : "当前应用需要打开定位功能。\n\n请点击\"设置\"-\"定位服务\"-打开定位功能。")
                .setNegativeButton(isEnglish ? "Cancel" : "取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton(isEnglish ? "Setting" : "设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activity.startActivity(intent);
                    }
                }).setCancelable(false).show();
    }

    public static void guideToEnableNotification(boolean isEnglish) {
        final Activity activity = ActivityManager.getActivity();
        if (activity == null) {
            return;
        }
        String tips = isEnglish ? "Hint" : "提示";
        new AlertDialog.Builder(activity).setTitle(tips)
                .setMessage(isEnglish
                        ? "The current application requires push notifications to be enabled."
                        : "当前应用需要开启推送功能")
                .setNegativeButton(isEnglish ? "Cancel" : "取消", (dialog, which) -> {
                })
                .setPositiveButton(isEnglish ? "Setting" : "设置", (dialog, which) -> {
                    Intent intent = new Intent();
                    // Levels are tested from the newest down, so each device takes the first
                    // branch it meets.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Same action as above, but the package and uid travel under the plain
                        // string keys app_package and app_uid.
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        //这种方案适用于 API21——25，即 5.0——7.1 之间的版本可以使用
                        intent.putExtra("app_package", activity.getPackageName());
                        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        //这种方案适用于 API 19, 即4.4
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    }
                    activity.startActivity(intent);
                }).setCancelable(false).show();
    }

    /**
     * Location counts as on if either the GPS or the network provider is enabled; with no current
     * activity or no LocationManager the answer is false.
     */
    public static boolean hasEnableLocation() {
        Activity activity = ActivityManager.getActivity();
        if (activity == null) {
            return false;
        }
        LocationManager locationManager = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Reads the app-level notification switch through NotificationManagerCompat, using the current
     * activity as context; with no activity it answers false.
     */
    public static boolean hasEnableNotification() {
        Activity activity = ActivityManager.getActivity();
        if (activity == null) {
            return false;
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(activity);
        return manager.areNotificationsEnabled();
    }

    /**
     * Set before the listener is registered, so later init() calls return at once and only one
     * result listener is added.
     */
    private static boolean isInited = false;
    public static void init() {
        if (isInited) {
            return;
        }
        isInited = true;
        Log.d(TAG, "PermissionMgr init ok!");

        ActivityManager.registerListener(new ActivityResultListener() {
            @Override
            public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

                // With no permission or no result there is nothing to match, and the queued
                // entries stay in place.
                if (permissions.length == 0 || grantResults.length == 0) {
                    return;
                }

                // 检查taskid是否可用，如不可用则不处理
                Integer storedRequestCode = taskIdMap.get(permissions[0]);
                // Only the first permission is looked up, as each queued request carries one; a
                // code that differs from the stored one, e.g. from requestPermission with a
                // caller-chosen code, is ignored.
                if (storedRequestCode == null || storedRequestCode != requestCode) {
                    return;
                }

                List<PermissionMgrListener> taskListeners = taskMap.get(requestCode);
                if (taskListeners != null) {
                    Log.d(TAG, permissions[0] + " onResults listeners size:" + taskListeners.size());
                    // Every listener for this code gets the same boolean, taken from
                    // grantResults[0].
                    for (PermissionMgrListener listener : taskListeners) {
                        listener.onResult(grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    }
                }

                // Start Pop permissions
                taskMap.remove(storedRequestCode);
                // Both entries go after notifying, so a later request for the same permission gets
                // a new code and an empty listener list.
                taskIdMap.remove(permissions[0]);

                // 如果存在排队，继续inner task
                if (!taskIdMap.isEmpty()) {
                    // ConcurrentHashMap iterates in no defined order, so the next request is for
                    // any still-queued permission, not necessarily the oldest.
                    String nextKey = taskIdMap.keys().nextElement();
                    Integer nextRequestCode = taskIdMap.get(nextKey);

                    assert nextRequestCode != null;
                    ActivityCompat.requestPermissions(ActivityManager.getActivity(), new String[]{nextKey}, nextRequestCode);
                }
            }
        });
    }

    /**
     * Asks in one system request for those permissions not yet granted, using the caller's code,
     * so results never reach the taskMap listeners. true only means no exception was thrown; any
     * exception is logged and turned into false.
     */
    public static boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        try {
            ArrayList<String> unauthorized = new ArrayList<>();
            for (String permission : permissions) {
                if (!haveAuthorized(activity, permission)) {
                    unauthorized.add(permission);
                }
            }

            String[] unauthorizedArray = new String[unauthorized.size()];
            for (int i = 0; i < unauthorizedArray.length; ++i) {
                unauthorizedArray[i] = unauthorized.get(i);
            }

            ActivityCompat.requestPermissions(activity, unauthorizedArray, requestCode);

            return true;
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return false;
        }
    }

    /**
     * Requests only when the permission is not yet granted, so an already granted one returns true
     * with no system dialog and no callback.
     */
    public static boolean requestPermission(Activity activity, String permission, int requestCode) {
        try {
            if (!haveAuthorized(activity, permission)) {
                ActivityCompat.requestPermissions(activity, new String[]{ permission }, requestCode);
            }

            return true;
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return false;
        }
    }

    /**
     * Returns right away; the listener is called later from the init() listener. No granted check
     * is made, so the system request is issued on every call, including repeats for a permission
     * already queued under its existing code.
     */
    public static void requestPermissionSync(String permission, PermissionMgrListener listener) {
        Log.d(TAG, "PermissionMgr.requestPermissionSync(" + permission + ")");
        Integer taskCode = taskIdMap.get(permission);

        // 不在此queue，需要重新申请权限
        if (taskCode == null) {
            // 向后递增，做了取模操作.
            taskCode = ++taskCounter;
            // Worked example: if ++taskCounter reaches 998244353, that value becomes this code and
            // the counter drops to 0, so the next new permission gets 1.
            taskCounter %= 998244353;
            taskIdMap.put(permission, taskCode);
            taskMap.put(taskCode, new ArrayList<>()) ;
        }

        List<PermissionMgrListener> permissionMgrListenerList = taskMap.get(taskCode);
        if (listener != null) {
            // A null listener still queues the request; only listeners added here are told the
            // result.
            permissionMgrListenerList.add(listener);
        }

        ActivityCompat.requestPermissions(ActivityManager.getActivity(), new String[]{permission}, taskCode);
    }

    /**
     * Like requestPermissionSync, but the system is asked at most once per interval milliseconds
     * across all permissions, measured from one timestamp kept in private SharedPreferences;
     * inside the interval the listener gets false at once.
     */
    public static void requestPermissionWithInterval(String permission, long interval, PermissionMgrListener listener) {
        Log.d(TAG, "PermissionMgr.requestPermissionWithInterval(" + permission + ", " + interval + ")");
        Integer taskCode = taskIdMap.get(permission);

        // 不在此queue，需要重新申请权限
        if (taskCode == null) {
            // 向后递增，做了取模操作.
            taskCode = ++taskCounter;
            taskCounter %= 998244353;
            taskIdMap.put(permission, taskCode);
            taskMap.put(taskCode, new ArrayList<>()) ;
        }

        SharedPreferences sharedPreferences = ActivityManager.getActivity().getSharedPreferences("permission_manager_shared_preferences", Context.MODE_PRIVATE);
        // A missing key reads as 0, so with no stored time the check passes for any interval
        // smaller than the current time.
        long lastTime = sharedPreferences.getLong("lastPermissionRequestTime", 0);
        // Example: interval 60000 with the last request 30000 ms ago gives 30000 > 60000, false,
        // so the else branch reports denial.
        if ((System.currentTimeMillis()) - lastTime > interval) {
            List<PermissionMgrListener> permissionMgrListenerList = taskMap.get(taskCode);
            if (listener != null) {
                permissionMgrListenerList.add(listener);
            }
            ActivityCompat.requestPermissions(ActivityManager.getActivity(), new String[]{permission}, taskCode);
            // Stored after the request is issued, so the next interval is measured from now;
            // apply() writes asynchronously.
            sharedPreferences.edit().putLong("lastPermissionRequestTime", System.currentTimeMillis()).apply();
        } else {
            if (listener != null) {
                listener.onResult(false);
            }
        }
    }
}
