// Stand-in implementation of the vendor game SDK's activity tracker. RocketCn attaches it to the
// application when the SDK is attached; it watches the app's activities as Android reports them:
// the top one is the last resumed, the main one the oldest that is still alive.
package com.bytedance.ttgame.main.internal.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LifecycleServiceStandIn implements ILifecycleService, Application.ActivityLifecycleCallbacks {
    private final List<WeakReference<Activity>> alive = new ArrayList<>();
    private WeakReference<Activity> top;

    /**
     * Starts watching the activities of the application, which starts with none.
     */
    public synchronized void attach(Application application) {
        alive.clear();
        top = null;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public WeakReference<Activity> getTopActivity() {
        return top;
    }

    @Override
    public synchronized WeakReference<Activity> getMainActivity() {
        alive.removeIf(activity -> activity.get() == null);
        return alive.isEmpty() ? null : alive.get(0);
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        alive.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = new WeakReference<>(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        alive.removeIf(item -> item.get() == null || item.get() == activity);
        if (top != null && top.get() == activity) {
            top = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
