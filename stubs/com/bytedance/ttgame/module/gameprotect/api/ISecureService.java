// Stand-in for the vendor game SDK's game-protection service.
package com.bytedance.ttgame.module.gameprotect.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface ISecureService extends IModuleApi {
    void setUserInfo(int userType, String roleId, String serverId);

    void isEmulatorBackUp(ISecureEmulatorCallback callback);
}
