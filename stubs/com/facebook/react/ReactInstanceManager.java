// Stand-in for the vendor's React Native fork's instance manager: one React instance over a JS
// bundle. The JS engine is not rebuilt: the instance keeps its bundle, its React context, the root
// views started on it and its host state, and logs them.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private static final String TAG = "ReactNative";

    public final String bundle;
    private ReactApplicationContext context;
    private final List<ReactInstanceEventListener> listeners = new ArrayList<>();
    public final List<ReactRootView> rootViews = new ArrayList<>();
    public boolean releaseRegistry;
    public boolean destroyed;

    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    public ReactInstanceManager(Context context, String bundle) {
        this.bundle = bundle;
        this.context = new ReactApplicationContext(context);
        Log.i(TAG, "instance of " + bundle);
    }

    public ReactContext getCurrentReactContext() {
        return context;
    }

    public boolean hasStartedCreatingInitialContext() {
        return context != null;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.add(listener);
    }

    public void attachRootView(ReactRootView rootView) {
        rootViews.add(rootView);
    }

    public void detachRootView(ReactRootView rootView) {
        rootViews.remove(rootView);
    }

    public void onHostResume(Activity activity) {
        if (context != null) {
            context.onHostResume(activity);
        }
    }

    public void onHostDestroy(Activity activity) {
        if (context != null) {
            context.onHostDestroy();
        }
    }

    public void setReleaseRegistry(boolean release) {
        releaseRegistry = release;
    }

    public void tearDownReactContext(ReactContext reactContext) {
        if (reactContext == context) {
            context = null;
            Log.i(TAG, "context of " + bundle + " torn down");
        }
    }

    public void destroy() {
        destroyed = true;
        Log.i(TAG, "instance of " + bundle + " destroyed");
    }

    public void releaseResource() {
        listeners.clear();
        Log.i(TAG, "resources of " + bundle + " released");
    }
}
