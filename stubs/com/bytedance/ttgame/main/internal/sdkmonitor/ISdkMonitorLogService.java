// Stand-in for the vendor game SDK's monitor log: each module gets its own logger; monitored events
// and common logs.
package com.bytedance.ttgame.main.internal.sdkmonitor;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import org.json.JSONObject;

public interface ISdkMonitorLogService extends IModuleApi {
    IModuleLogger newModuleLogger(String module);

    void monitorEvent(String service, JSONObject category, JSONObject metric, JSONObject extra);

    void monitorCommonLog(String type, JSONObject log);
}
