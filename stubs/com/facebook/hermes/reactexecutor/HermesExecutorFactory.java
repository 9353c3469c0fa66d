// Stand-in for the vendor's React Native fork's Hermes JS engine factory: its warm-up. The engine
// is not rebuilt; the warm-up is logged.
package com.facebook.hermes.reactexecutor;

import android.util.Log;

public class HermesExecutorFactory {
    public static void prelodHermesExecutor() {
        Log.i("ReactNative", "Hermes executor preloaded");
    }
}
