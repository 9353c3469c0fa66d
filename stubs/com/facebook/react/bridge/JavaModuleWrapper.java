// Stand-in for the vendor's React Native fork's module wrapper: its warm-up of module constants.
// The JS engine is not rebuilt, so there is nothing to warm; it is logged.
package com.facebook.react.bridge;

import android.app.Activity;
import android.util.Log;

public class JavaModuleWrapper {
    public static void preloadConstants(Activity activity) {
        Log.i("ReactNative", "module constants preloaded");
    }
}
