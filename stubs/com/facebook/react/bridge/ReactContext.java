// Stand-in for React Native's context of a running React instance: its host activity and the
// handler of native module exceptions.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private NativeModuleCallExceptionHandler exceptionHandler;
    /** The device events given to the JS side, as "name data". */
    public final List<String> deviceEvents = new ArrayList<>();

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public void emitDeviceEvent(String name, Object data) {
        deviceEvents.add(name + " " + data);
        Log.i("ReactNative", "event " + name + " " + data);
    }

    public void setNativeModuleCallExceptionHandler(NativeModuleCallExceptionHandler handler) {
        exceptionHandler = handler;
    }
}
