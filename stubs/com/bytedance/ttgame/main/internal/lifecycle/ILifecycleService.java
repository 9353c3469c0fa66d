// Stand-in for the vendor game SDK's activity tracker.
package com.bytedance.ttgame.main.internal.lifecycle;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.lang.ref.WeakReference;

public interface ILifecycleService extends IModuleApi {
    WeakReference<Activity> getTopActivity();

    WeakReference<Activity> getMainActivity();
}
