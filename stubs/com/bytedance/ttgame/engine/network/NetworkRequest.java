// Stand-in for the vendor game SDK's network request.
package com.bytedance.ttgame.engine.network;

public interface NetworkRequest<T> {
    void enqueue(NetworkCallback<T> callback);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();
}
