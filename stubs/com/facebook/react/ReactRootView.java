// Stand-in for React Native's root view, the view that a React page draws in. The renderer is not
// rebuilt: the view keeps the module and launch options that it was started with and logs them.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private ReactInstanceManager instanceManager;
    private String moduleName;
    private Bundle launchOptions;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle launchOptions) {
        this.instanceManager = manager;
        this.moduleName = moduleName;
        this.launchOptions = launchOptions;
        manager.attachRootView(this);
        Log.i("ReactNative", "running " + moduleName + " of " + manager.bundle + " with " + launchOptions);
    }

    public void unmountReactApplication() {
        Log.i("ReactNative", "unmounted " + moduleName);
        instanceManager = null;
        moduleName = null;
    }

    public String getJSModuleName() {
        return moduleName;
    }

    public Bundle getAppProperties() {
        return launchOptions;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return instanceManager;
    }
}
