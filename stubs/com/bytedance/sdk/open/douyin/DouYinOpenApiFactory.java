// Stand-in for the Douyin open SDK's factory; only its test-environment (BOE) switch is used. While
// it is on, the SDK's requests go to the test environment's server (see OpenNetworkManager).
package com.bytedance.sdk.open.douyin;

import android.util.Log;

public final class DouYinOpenApiFactory {
    private static volatile boolean boe;

    private DouYinOpenApiFactory() {
    }

    public static void setBoe(boolean on) {
        boe = on;
        Log.i("DouYinOpenApiFactory", "test environment (BOE) " + (on ? "on" : "off"));
    }

    /** Read by the network stand-in. */
    public static boolean isBoe() {
        return boe;
    }
}
