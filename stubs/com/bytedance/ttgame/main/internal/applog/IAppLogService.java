// Stand-in for the vendor game SDK's app log service interface: its common parameters.
package com.bytedance.ttgame.main.internal.applog;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

public interface IAppLogService extends IModuleApi {
    void putCommonParams(Map params, boolean isApi);
}
