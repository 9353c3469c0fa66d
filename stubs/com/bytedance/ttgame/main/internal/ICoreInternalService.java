// Stand-in for the vendor game SDK's core service interface.
package com.bytedance.ttgame.main.internal;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface ICoreInternalService extends IModuleApi {
    String getGameId();

    String getEnv();

    SdkConfig getSdkConfig();

    int getMemoryLevel();
}
