// Stand-in for the QMF channel's monitor helpers (the vendor's channel code): an event's status,
// with an error code and message where given, to a logger that may be missing.
package com.bytedance.ttgame.channel.commondep;

public final class MonitorLoggerHelper {
    private MonitorLoggerHelper() {
    }

    public static void monitorLog(IMonitorLogger logger, String event, int status) {
        monitorLog(logger, event, status, 0, null);
    }

    public static void monitorLog(IMonitorLogger logger, String event, int status, int errorCode, String errorMessage) {
        if (logger != null) {
            logger.monitor(event, status, errorCode, errorMessage);
        }
    }
}
