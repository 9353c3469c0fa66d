/*
 * Adapts a retrofit2 Call that yields String bodies to the engine's NetworkRequest interface.
 * enqueue forwards transport errors straight to the callback. A usable reply's body is passed
 * through unchanged when the target class is String, or converted with Gson otherwise, and sent
 * together with the status code. A null call makes enqueue a no-op and makes both status queries
 * return false.
 */
package com.bytedance.ttgame.module.rn.network;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.engine.network.NetworkCallback;
import com.bytedance.ttgame.engine.network.NetworkRequest;
import com.google.gson.Gson;

public class ReactTTNetRequest <T> implements NetworkRequest<T>  {

    Call netCalls;
    Class<T> clazz;

    public ReactTTNetRequest(Call call,Class<T> clazz) {
        netCalls = call;
        this.clazz = clazz;
    }

    @Override
    public void enqueue(final NetworkCallback<T> callback) {

        if (netCalls != null) {
            netCalls.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, SsResponse<String> response) {
                    // The result is forwarded when both the response and its body are present;
                    // otherwise onFailure is called.
                    if(response!=null&&response.body()!=null){
                        String body = response.body();
                        // For clazz equal to String.class this cast is the value delivered; for
                        // other classes it is overwritten by the parse below.
                        T result = (T) body;
                        try {
                            if (clazz != String.class) {
                                // A body that is not valid JSON for clazz throws here and ends in
                                // onFailure with that exception instead of onResponse.
                                result = new Gson().fromJson(body, clazz);
                            }
                            callback.onResponse(ReactTTNetRequest.this, result, response.code());
                        } catch (Exception e) {
                            callback.onFailure(ReactTTNetRequest.this, e);
                        }
                    } else {
                        callback.onFailure(ReactTTNetRequest.this, new IllegalStateException("Response or response body is null"));
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    callback.onFailure(ReactTTNetRequest.this, t);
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
        // Any exception from cancel is swallowed, so cancelling never throws to the caller.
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
