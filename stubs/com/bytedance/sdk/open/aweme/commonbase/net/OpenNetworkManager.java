// Stand-in for the Douyin open SDK's network manager: requests go out for real with OkHttp, and
// synchronously (the SDK calls it from its worker threads). The SDK's host
// (https://open-client.douyin.com) is replaced by the base URL of the system property
// "douyin.open.server" when it is set (a local server in runs and tests); while the test
// environment (BOE, DouYinOpenApiFactory.setBoe) is on, by that of "douyin.open.boe.server", and
// without one the request fails. A failed connection gives an unsuccessful response, not an
// exception.
package com.bytedance.sdk.open.aweme.commonbase.net;

import android.content.Context;

import com.bytedance.sdk.open.aweme.commonbase.net.mime.JsonRequestBody;
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class OpenNetworkManager {
    public static final String HOST = "https://open-client.douyin.com";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private OpenNetworkManager() {
    }

    public static OpenNetworkManager with(Context context) {
        return new OpenNetworkManager();
    }

    /** The address that the request goes to: the host replaced by the server of the setting. */
    static String address(String url) throws IOException {
        String server = DouYinOpenApiFactory.isBoe()
                ? System.getProperty("douyin.open.boe.server") : System.getProperty("douyin.open.server", HOST);
        if (server == null) {
            throw new IOException("no test environment (BOE) server is set");
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return url.startsWith(HOST) ? server + url.substring(HOST.length()) : url;
    }

    public OpenHostResponse execute(OpenHostRequest request) {
        try {
            Request.Builder http = new Request.Builder().url(address(request.url));
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                if (header.getValue() != null) {
                    http.header(header.getKey(), header.getValue());
                }
            }
            if ("POST".equals(request.method)) {
                http.post(RequestBody.create(request.body == null ? "{}" : request.body.json.toString(), JSON));
            }
            try (Response response = CLIENT.newCall(http.build()).execute()) {
                return new OpenHostResponse(response.isSuccessful(), response.code() + " " + response.message(),
                        response.headers().toMultimap(), response.body() == null ? null : response.body().string());
            }
        } catch (IOException | IllegalArgumentException e) {
            return new OpenHostResponse(false, e.getMessage(), Collections.emptyMap(), null);
        }
    }

    public OpenHostResponse postJson(String url, JSONObject body, Map<String, String> headers) {
        return execute(new OpenHostRequest.Builder(url).setHeaders(headers).post(new JsonRequestBody(body)).build());
    }
}
