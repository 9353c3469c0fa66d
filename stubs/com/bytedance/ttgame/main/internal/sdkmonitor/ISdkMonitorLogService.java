// Stand-in for the vendor game SDK's monitor log: each module gets its own logger.
package com.bytedance.ttgame.main.internal.sdkmonitor;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface ISdkMonitorLogService extends IModuleApi {
    IModuleLogger newModuleLogger(String module);
}
