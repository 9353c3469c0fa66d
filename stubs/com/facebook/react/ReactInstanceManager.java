// Stand-in for the vendor's React Native fork's instance manager: one React instance over a JS
// bundle. The JS engine is not rebuilt: the instance keeps its bundle and its React context, and
// logs the root views started on it and its host state.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

public class ReactInstanceManager {
    private static final String TAG = "ReactNative";

    public final String bundle;
    private ReactApplicationContext context;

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

    /** The context is made with the instance, so no later start of it is told. */
    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
    }

    public void attachRootView(ReactRootView rootView) {
        Log.i(TAG, "root view attached to " + bundle);
    }

    public void detachRootView(ReactRootView rootView) {
        Log.i(TAG, "root view detached from " + bundle);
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
        Log.i(TAG, "registry of " + bundle + (release ? "" : " not") + " to be released");
    }

    public void tearDownReactContext(ReactContext reactContext) {
        if (reactContext == context) {
            context = null;
            Log.i(TAG, "context of " + bundle + " torn down");
        }
    }

    public void destroy() {
        Log.i(TAG, "instance of " + bundle + " destroyed");
    }

    public void releaseResource() {
        Log.i(TAG, "resources of " + bundle + " released");
    }
}
