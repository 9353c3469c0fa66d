// Stand-in for the hot-update engine's metric report: the event's parameters merged into one object
// (metric, category, then extra), logged under "gsdk.Monitor" as the SDK's own report.
package com.bytedance.thanos.common.monitor;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class MonitorReportHelper {
    private MonitorReportHelper() {
    }

    public static JSONObject buildMetricExtra(JSONObject metric, JSONObject category, JSONObject extra, boolean withCommon) {
        JSONObject merged = withCommon ? ThanosEventReporter.getCommonParams() : new JSONObject();
        for (JSONObject part : new JSONObject[]{metric, category, extra}) {
            if (part == null) {
                continue;
            }
            for (Iterator<String> keys = part.keys(); keys.hasNext(); ) {
                String key = keys.next();
                try {
                    merged.put(key, part.opt(key));
                } catch (JSONException ignored) {
                    // keys come from a JSONObject, so they are valid
                }
            }
        }
        return merged;
    }

    public static void report(String event, JSONObject metricExtra) {
        Log.i("gsdk.Monitor", "thanos report " + event + ": " + metricExtra);
    }
}
