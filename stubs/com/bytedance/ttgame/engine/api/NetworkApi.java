// Stand-in for the vendor game SDK's network layer: requests go out for real (OkHttp) to the URL
// given. For a GET the query is the URL's, plus the get parameters and the common parameters; a
// POST sends the form fields, or the raw JSON body, with the common parameters in its query. The
// "common params" map of the call is sent as request headers.
package com.bytedance.ttgame.engine.api;

import com.bytedance.ttgame.engine.network.NetworkRequest;
import com.bytedance.ttgame.engine.network.OkHttpNetworkRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class NetworkApi {
    public static final OkHttpClient CLIENT = new OkHttpClient();

    private NetworkApi() {
    }

    public static <T> NetworkRequest<T> createRequest(boolean isPost, boolean isFormBody, String url,
                                                      Map<String, Object> getParams, Map<String, String> formParams,
                                                      Map<String, Object> queryParams, Class<T> clazz, Object extra,
                                                      Map<String, String> headers, String jsonBody, boolean isNewApi) {
        return createRequest(isPost, isFormBody, url, getParams, formParams, queryParams, clazz, extra, headers, jsonBody, isNewApi, null);
    }

    public static <T> NetworkRequest<T> createRequest(boolean isPost, boolean isFormBody, String url,
                                                      Map<String, Object> getParams, Map<String, String> formParams,
                                                      Map<String, Object> queryParams, Class<T> clazz, Object extra,
                                                      Map<String, String> headers, String jsonBody, boolean isNewApi,
                                                      HashMap perfInfo) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            return new OkHttpNetworkRequest<>(new java.io.IOException("bad url: " + url));
        }
        HttpUrl.Builder query = parsed.newBuilder();
        addQuery(query, getParams);
        addQuery(query, queryParams);
        Request.Builder request = new Request.Builder().url(query.build());
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), String.valueOf(header.getValue()));
            }
        }
        if (isPost) {
            request.post(body(isFormBody, formParams, jsonBody));
        }
        return new OkHttpNetworkRequest<>(CLIENT, request.build(), clazz);
    }

    public static RequestBody body(boolean isFormBody, Map<String, String> formParams, String jsonBody) {
        if (!isFormBody) {
            return RequestBody.create(jsonBody == null ? "" : jsonBody, MediaType.parse("application/json; charset=utf-8"));
        }
        FormBody.Builder form = new FormBody.Builder();
        if (formParams != null) {
            for (Map.Entry<String, String> field : formParams.entrySet()) {
                form.add(field.getKey(), String.valueOf(field.getValue()));
            }
        }
        return form.build();
    }

    public static void addQuery(HttpUrl.Builder query, Map<String, ?> params) {
        if (params != null) {
            for (Map.Entry<String, ?> param : params.entrySet()) {
                query.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
    }
}
