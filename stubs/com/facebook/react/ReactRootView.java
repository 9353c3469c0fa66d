// Stand-in for React Native's root view, the view that a React page draws in. The renderer is not
// rebuilt: the view logs the module and launch options that it was started with.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private String moduleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle launchOptions) {
        this.moduleName = moduleName;
        manager.attachRootView(this);
        Log.i("ReactNative", "running " + moduleName + " of " + manager.bundle + " with " + launchOptions);
    }

    public void unmountReactApplication() {
        Log.i("ReactNative", "unmounted " + moduleName);
        moduleName = null;
    }
}
