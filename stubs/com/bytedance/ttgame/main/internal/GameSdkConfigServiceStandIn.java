// Stand-in implementation of the vendor game SDK's configuration service: the version is this
// stand-in's own, for the China and the global build alike.
package com.bytedance.ttgame.main.internal;

public class GameSdkConfigServiceStandIn implements IGameSdkConfigService {
    public static final String VERSION = "1.0.0-standin";

    @Override
    public String getSdkVersion() {
        return VERSION;
    }

    @Override
    public String getGlobalSdkVersion() {
        return VERSION;
    }
}
