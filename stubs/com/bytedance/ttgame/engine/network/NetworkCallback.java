// Stand-in for the vendor game SDK's network callback.
package com.bytedance.ttgame.engine.network;

public interface NetworkCallback<T> {
    void onResponse(NetworkRequest<T> request, T response, int code);

    void onFailure(NetworkRequest<T> request, Throwable t);
}
