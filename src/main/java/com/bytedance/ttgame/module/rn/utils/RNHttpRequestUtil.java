/*
 * Sends an HTTP request for the React Native layer and reports the outcome to a listener.
 * sendRequest checks the URL and defaults the method to get. It then builds a NetworkRequest
 * through NetworkApi.createRequest with BRNManager's common params, choosing a form POST, a
 * raw-body POST or a GET, and adds the perf-info map as an extra argument when one is given. A
 * string result goes to onSuccess, a network failure becomes an onFail message, and an exception
 * thrown while enqueueing goes to onError.
 */
package com.bytedance.ttgame.module.rn.utils;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.react.framework.NetworkUtils;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.ttgame.engine.api.NetworkApi;
import com.bytedance.ttgame.engine.network.NetworkCallback;
import com.bytedance.ttgame.engine.network.NetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RNHttpRequestUtil {

    public static void sendRequest(String url, String method, Map<String, String> headers
            , Map<String, String> params, String data, int language, HttpRequestListener listener) {
        sendRequest(url, method, headers, params, data, language, null, listener);
    }

    public static void sendRequest(String url, String method, Map<String, String> headers
            , Map<String, String> params, String data, int language, HashMap perfInfo, HttpRequestListener listener) {
        // Without a listener there is nowhere to report, so nothing is sent.
        if (listener == null) {
            return;
        }
        NetworkRequest<String> networkRequest = null;
        if (TextUtils.isEmpty(url)) {
            listener.onError(new Exception("url is empty"));
            return;
        }
        if (TextUtils.isEmpty(method)) {
            method = "get";
        }
        // The GET path iterates this map in addCommonParams, which would fail on null.
        if (headers == null) {
            headers = new HashMap<>();
        }

        // "post" in any letter case picks this branch. Any other method is sent as GET.
        if ("post".equalsIgnoreCase(method)) {
            // post
            if (language == 0) {
                // form
                if (perfInfo != null)
                    networkRequest = NetworkApi.createRequest(
                            true, true, url, null, headers,
                            BRNManager.newInstance().getCommonParams(), String.class, null,
                            params, null, true, perfInfo
                    );
                else
                    networkRequest = NetworkApi.createRequest(
                            true, true, url, null, headers,
                            BRNManager.newInstance().getCommonParams(), String.class, null,
                            params, null, true
                    );
            } else {
                // raw body
                if (TextUtils.isEmpty(data)) {
                    // A null or empty raw body is sent as an empty string; every language value
                    // other than 0 takes this path, and the headers are not passed on.
                    data = "";
                }
                if (perfInfo != null)
                    networkRequest = NetworkApi.createRequest(
                            true, false, url, null, null,
                            BRNManager.newInstance().getCommonParams(), String.class, null,
                            params, data, true, perfInfo
                    );
                else
                    networkRequest = NetworkApi.createRequest(
                            true, false, url, null, null,
                            BRNManager.newInstance().getCommonParams(), String.class, null,
                            params, data, true
                    );
            }
        } else {
            // get
            url = addCommonParams(url, headers);
            // The header map's entries now sit in the GET URL's query string; no headers are
            // passed to createRequest.
            if (perfInfo != null)
                networkRequest = NetworkApi.createRequest(
                        false, false, url, null, null, BRNManager.newInstance().getCommonParams(),
                        String.class, null, params, null, true, perfInfo
                );
            else
                networkRequest = NetworkApi.createRequest(
                        false, false, url, null, null, BRNManager.newInstance().getCommonParams(),
                        String.class, null, params, null, true
                );
        }
        // Only exceptions thrown synchronously by enqueue reach onError; asynchronous failures
        // arrive through onFailure.
        try {
            networkRequest.enqueue(new NetworkCallback<String>() {
                @Override
                public void onResponse(NetworkRequest<String> request, String response, int code) {
                    listener.onSuccess(response);
                }

                @Override
                public void onFailure(NetworkRequest<String> request, Throwable t) {
                    // A null throwable gives this fallback; a throwable without a message gives
                    // "network request error null".
                    String error = "unknown reason";
                    if (t != null) {
                        error = t.getMessage();
                    }
                    listener.onFail("network request error " + error);
                }
            });
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    /**
     * Appends each entry as a query pair, after '?' when url has none and after '&' otherwise, so
     * "x?a=1" gains "&" before the new pairs. A null value becomes the text "null", and an empty
     * map still appends the separator.
     */
    public static String addCommonParams(String url, Map<String, String> params) {
        StringBuilder s = new StringBuilder(url);
        if (s.toString().indexOf('?') < 0) {
            s.append("?");
        } else {
            s.append("&");
        }
        List<Pair> paramPair = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            paramPair.add(new Pair(entry.getKey(), String.valueOf(entry.getValue())));
        }
        s.append(NetworkUtils.format(paramPair, "UTF-8"));
        return s.toString();
    }

    /**
     * onSuccess receives the response string, onFail a message for network failures, and onError
     * an exception for an empty URL or a failed enqueue.
     */
    public interface HttpRequestListener {
        void onSuccess(Object response);

        void onFail(String error);

        void onError(Exception e);
    }
}
