// Stand-in for the QMF channel's event helpers (the vendor's channel code): an event, with an
// error code and message where given, to a logger that may be missing.
package com.bytedance.ttgame.channel.commondep;

import java.util.HashMap;
import java.util.Map;

public final class DataLoggerHelper {
    private DataLoggerHelper() {
    }

    public static void dataLog(IDataLogger logger, String event) {
        if (logger != null) {
            logger.log(event, new HashMap<>());
        }
    }

    public static void dataLog(IDataLogger logger, String event, int errorCode, String errorMessage) {
        if (logger != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("error_code", errorCode);
            params.put("error_msg", errorMessage);
            logger.log(event, params);
        }
    }
}
