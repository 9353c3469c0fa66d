// Stand-in for the vendor game SDK's network request: a request sent for real with OkHttp. Its
// answers come on the main thread, as the SDK's do; the body is handed over as text, or as the
// Gson object of the class asked for.
package com.bytedance.ttgame.engine.network;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ttgame.engine.api.NetworkApi;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpNetworkRequest<T> implements NetworkRequest<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Call call;
    private final Class<T> clazz;
    private final IOException error;

    public OkHttpNetworkRequest(OkHttpClient client, Request request, Class<T> clazz) {
        this.call = (client == null ? NetworkApi.CLIENT : client).newCall(request);
        this.clazz = clazz;
        this.error = null;
    }

    /**
     * A request that could not be made (a bad URL): it fails with the error when sent.
     */
    public OkHttpNetworkRequest(IOException error) {
        this.call = null;
        this.clazz = null;
        this.error = error;
    }

    @Override
    public void enqueue(NetworkCallback<T> callback) {
        if (call == null) {
            MAIN.post(() -> callback.onFailure(this, error));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                MAIN.post(() -> callback.onFailure(OkHttpNetworkRequest.this, e));
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                String body = response.body().string();
                int code = response.code();
                MAIN.post(() -> {
                    T value;
                    try {
                        value = clazz == String.class ? clazz.cast(body) : new Gson().fromJson(body, clazz);
                    } catch (RuntimeException e) {
                        callback.onFailure(OkHttpNetworkRequest.this, e);
                        return;
                    }
                    callback.onResponse(OkHttpNetworkRequest.this, value, code);
                });
            }
        });
    }

    @Override
    public boolean isExecuted() {
        return call != null && call.isExecuted();
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return call != null && call.isCanceled();
    }
}
