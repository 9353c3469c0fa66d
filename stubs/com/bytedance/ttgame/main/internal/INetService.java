// Stand-in for the vendor game SDK's network settings service interface (no module in the app).
package com.bytedance.ttgame.main.internal;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.HashMap;

public interface INetService extends IModuleApi {
    void addCommonParams(String scene, boolean isAbroad, HashMap<String, String> params);
}
