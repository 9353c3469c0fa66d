// Stand-in implementation of the vendor game SDK's monitor log: there is no monitor server, so each
// module's lines and monitored events go to the SDK log (ILogService) under "monitor <module>".
package com.bytedance.ttgame.main.internal.sdkmonitor;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.module.log.api.ILogService;

public class SdkMonitorLogServiceStandIn implements ISdkMonitorLogService {
    @Override
    public IModuleLogger newModuleLogger(String module) {
        return new IModuleLogger() {
            private void log(ILogService.LogLevel level, String event, String message) {
                ModuleManager.INSTANCE.getService(ILogService.class).log(level, "monitor " + module + " " + event + ": " + message);
            }

            @Override
            public void d(String event, String message) {
                log(ILogService.LogLevel.ProcessInfo, event, message);
            }

            @Override
            public void i(String event, String message) {
                log(ILogService.LogLevel.ProcessInfo, event, message);
            }

            @Override
            public void w(String event, String message) {
                log(ILogService.LogLevel.Warn, event, message);
            }

            @Override
            public void w(String event, String message, Throwable error) {
                log(ILogService.LogLevel.Warn, event, message + (error == null ? "" : " " + error));
            }

            @Override
            public void monitorEvent(String event, int status) {
                log(ILogService.LogLevel.ProcessInfo, event, "status " + status);
            }
        };
    }
}
