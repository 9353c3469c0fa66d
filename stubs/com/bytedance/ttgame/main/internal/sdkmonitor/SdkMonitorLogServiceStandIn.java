// Stand-in implementation of the vendor game SDK's monitor service: there is no monitor server;
// monitor events and logs go to the SDK log.
package com.bytedance.ttgame.main.internal.sdkmonitor;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.module.log.api.ILogService;

import org.json.JSONObject;

public class SdkMonitorLogServiceStandIn implements ISdkMonitorLogService {
    private static void log(String message) {
        ModuleManager.INSTANCE.getService(ILogService.class).log(ILogService.LogLevel.ProcessInfo, message);
    }

    @Override
    public void monitorEvent(String service, JSONObject category, JSONObject metric, JSONObject extra) {
        log("monitor " + service + " category " + category + " metric " + metric + " extra " + extra);
    }

    @Override
    public void monitorCommonLog(String type, JSONObject log) {
        log("monitor log " + type + " " + log);
    }
}
