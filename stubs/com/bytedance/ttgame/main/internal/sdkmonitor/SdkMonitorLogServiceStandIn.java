// Stand-in implementation of the vendor game SDK's monitor log: there is no monitor server, so each
// module's lines and monitored events go to Android's log under "gsdk.Monitor", with the module's name.
package com.bytedance.ttgame.main.internal.sdkmonitor;

import android.util.Log;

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
}
