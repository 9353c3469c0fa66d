// Stand-in for the vendor's React Native fork's UI manager constants: their warm-up, logged.
package com.facebook.react.uimanager;

import android.app.Activity;
import android.util.Log;

public class UIManagerModuleConstantsHelper {
    public static void preloadConstants(Activity activity) {
        Log.i("ReactNative", "UI manager constants preloaded");
    }
}
