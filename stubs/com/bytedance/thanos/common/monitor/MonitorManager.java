// Stand-in for the hot-update engine's monitor client. There is no monitor server: each event goes
// to Android's log under "gsdk.Monitor" with its status and parameters, and a flush is the log's.
package com.bytedance.thanos.common.monitor;

import android.util.Log;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;

import org.json.JSONObject;

public final class MonitorManager {
    private static final MonitorManager INSTANCE = new MonitorManager();

    public static MonitorManager getInstance() {
        return INSTANCE;
    }

    public void monitorStatusAndEvent(String event, int status, JSONObject category, JSONObject metric, JSONObject extra) {
        Log.i("gsdk.Monitor", "thanos " + event + ": status " + status + " category " + category
                + " metric " + metric + " extra " + extra);
    }

    public void flushBuffer(SDKMonitor.ICallback callback) {
        callback.a(true);
    }
}
