// Stand-in for the vendor's React Native fork's bridge instance: its developer menu. The JS engine
// is not rebuilt; the menu is logged.
package com.facebook.react.bridge;

import android.util.Log;

public class CatalystInstance {
    public void showDebugOption() {
        Log.i("ReactNative", "debug options shown");
    }
}
