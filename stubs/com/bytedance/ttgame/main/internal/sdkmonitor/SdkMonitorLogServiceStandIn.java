// Stand-in implementation of the vendor game SDK's monitor log: there is no monitor server, so each
// module's lines go to Android's log under "gsdk.Monitor", with the module's name, and monitored
// events and common logs go to the SDK log.
package com.bytedance.ttgame.main.internal.sdkmonitor;

import android.util.Log;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.module.log.api.ILogService;

import org.json.JSONObject;

public class SdkMonitorLogServiceStandIn implements ISdkMonitorLogService {
    @Override
    public IModuleLogger newModuleLogger(String module) {
        return new IModuleLogger() {
            private void log(int priority, String event, String message) {
                Log.println(priority, "gsdk.Monitor", module + " " + event + ": " + message);
            }

            @Override
            public void d(String event, String message) {
                log(Log.DEBUG, event, message);
            }

            @Override
            public void i(String event, String message) {
                log(Log.INFO, event, message);
            }

            @Override
            public void w(String event, String message) {
                log(Log.WARN, event, message);
            }

            @Override
            public void w(String event, String message, Throwable error) {
                log(Log.WARN, event, message + (error == null ? "" : " " + error));
            }

            @Override
            public void monitorEvent(String event, int status) {
                log(Log.INFO, event, "status " + status);
            }
        };
    }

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
