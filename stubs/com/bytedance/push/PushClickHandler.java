// Stand-in for the vendor push SDK's handler. There is no push server, so the device ids (SSIDs)
// and settings that the module hands it are not kept; a click on a push is reported to the
// analytics log (AppLog); the notification permission is asked of Android through the activity in
// front, and the answer is read when that activity comes back to the front after the system's
// prompt.
package com.bytedance.push;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bytedance.push.interfaze.NotificationPermissionCallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class PushClickHandler {
    public static final int REQUEST_NOTIFICATION_PERMISSION = 0x7055;
    private static final PushClickHandler INSTANCE = new PushClickHandler();


    public static PushClickHandler getInstance() {
        return INSTANCE;
    }

    public void updateSsids(Map<String, String> ssids, boolean force) {
    }

    public void updateSettings(Context context, JSONObject settings) {
    }

    public void handlePushClick(Activity activity, PushBody body, boolean fromNotification, JSONObject extra) {
        AppLog.onEvent(activity, "umeng", "push_click", fromNotification ? "notification" : "direct", body.id, 0, extra);
    }

    /**
     * Without an activity in front nothing can be asked, and the request is denied.
     */
    public void requestNotificationPermission(NotificationPermissionCallback callback) {
        WeakReference<Activity> top = ModuleManager.INSTANCE.getService(ILifecycleService.class).getTopActivity();
        Activity activity = top == null ? null : top.get();
        if (activity == null) {
            callback.onPermissionDenied();
            return;
        }
        if (activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
            return;
        }
        Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity resumed) {
                if (resumed != activity) {
                    return;
                }
                application.unregisterActivityLifecycleCallbacks(this);
                if (activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    callback.onPermissionGranted();
                } else {
                    callback.onPermissionDenied();
                }
            }

            @Override
            public void onActivityCreated(Activity created, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity started) {
            }

            @Override
            public void onActivityPaused(Activity paused) {
            }

            @Override
            public void onActivityStopped(Activity stopped) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
            }
        });
        activity.requestPermissions(new String[] {Manifest.permission.POST_NOTIFICATIONS}, REQUEST_NOTIFICATION_PERMISSION);
    }
}
