// Stand-in for the vendor game SDK's report API: the report's JSON is POSTed for real to the
// SDK's server (ChannelConstants.GSDK_SERVER_URL + "gsdk/report/<app id>"), with the common
// parameters in its query.
package com.bytedance.ttgame.engine.api;

import com.bytedance.ttgame.engine.network.NetworkRequest;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.Map;

public final class ReportApi {
    private ReportApi() {
    }

    public static <T> NetworkRequest<T> report(Map<String, Object> commonParams, String appId, String json, Class<T> clazz) {
        return NetworkApi.createRequest(true, false, ChannelConstants.GSDK_SERVER_URL + "gsdk/report/" + appId,
                null, null, commonParams, clazz, null, null, json, true);
    }
}
