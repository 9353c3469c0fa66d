/*
 * Wraps an OkHttp Call in the engine's NetworkRequest interface, so callers can enqueue, cancel
 * and query it the same way as other request types. enqueue reads the whole response body as text.
 * It then hands that text on unchanged when the target class is String, or parses it with Gson
 * into that class, and passes the HTTP status code along. With a null call, enqueue does nothing
 * and never invokes the callback, and both status queries return false.
 */
package com.bytedance.ttgame.module.rn.network;

import android.util.Log;

import com.bytedance.ttgame.engine.network.NetworkCallback;
import com.bytedance.ttgame.engine.network.NetworkRequest;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ReactOKhttpRequest <T> implements NetworkRequest<T>  {

    Call netCalls;
    Class<T> clazz;

    public ReactOKhttpRequest(Call call,Class<T> clazz) {
        netCalls = call;
        this.clazz = clazz;
    }

    @Override
    public void enqueue(final NetworkCallback<T> callback) {

        if (netCalls != null) {
            netCalls.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailure(ReactOKhttpRequest.this, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body().string();
                    // This unchecked cast is the final result only when clazz is String.class; for
                    // any other class it is replaced by the Gson output.
                    T result = (T) body;
                    Log.e("robinxxx response",""+body);
                    try {
                        if (clazz != String.class) {
                            result = new Gson().fromJson(body, clazz);
                        }
                        // A Gson parse error is caught below and routed to onFailure, so the
                        // callback gets one outcome, not both.
                        callback.onResponse(ReactOKhttpRequest.this, result, response.code());
                    } catch (Exception e) {
                        callback.onFailure(ReactOKhttpRequest.this, e);
                    }
                }
            });
        }
    }

    @Override
    public boolean isExecuted() {
        return netCalls != null ? netCalls.isExecuted() : false;
    }

    @Override
    public void cancel() {
        try {
            if (netCalls != null)
                netCalls.cancel();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isCanceled() {
        return netCalls != null ? netCalls.isCanceled() : false;
    }

}
