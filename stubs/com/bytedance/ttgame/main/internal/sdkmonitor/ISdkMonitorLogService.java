// Stand-in for the vendor game SDK's monitor service interface.
package com.bytedance.ttgame.main.internal.sdkmonitor;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import org.json.JSONObject;

public interface ISdkMonitorLogService extends IModuleApi {
    void monitorEvent(String service, JSONObject category, JSONObject metric, JSONObject extra);

    void monitorCommonLog(String type, JSONObject log);
}
