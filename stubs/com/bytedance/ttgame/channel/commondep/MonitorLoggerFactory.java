// Stand-in for the QMF channel's monitor loggers (the vendor's channel code): lines in the SDK's
// monitor log (ISdkMonitorLogService), under the module "channel_pay_<type>".
package com.bytedance.ttgame.channel.commondep;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

public final class MonitorLoggerFactory {
    private MonitorLoggerFactory() {
    }

    public static IMonitorLogger newMonitorLogger(int type) {
        IModuleLogger logger = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).newModuleLogger("channel_pay_" + type);
        return (event, status, errorCode, errorMessage) -> logger.i(event, "status " + status
                + (errorCode == 0 && errorMessage == null ? "" : ", error " + errorCode + " " + errorMessage));
    }
}
