// Stand-in for the vendor game SDK's permission service interface; the app's PermissionService
// implements it.
package com.bytedance.ttgame.module.compliance.api.permission;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IPermissionService extends IModuleApi {
    Boolean isAgreeApplistPermission();
}
