// Stand-in for the vendor game SDK's server address: the run's own server, given by the system
// property "gsdk.server" (a local server in runs and tests).
package com.bytedance.ttgame.sdk.module.core.internal;

public final class ChannelConstants {
    public static String GSDK_SERVER_URL = System.getProperty("gsdk.server", "http://127.0.0.1:8480/");

    private ChannelConstants() {
    }
}
