// Stand-in for the vendor game SDK's configuration service: the SDK's version.
package com.bytedance.ttgame.main.internal;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IGameSdkConfigService extends IModuleApi {
    String getSdkVersion();

    String getGlobalSdkVersion();

    String getStoreRegion();

    String getRoleId();

    String getServerId();

    String getRoleName();

    String getUniqueId();

    String getAccessToken();
}
