// Stand-in for the vendor game SDK's response listener.
package com.bytedance.ttgame.engine.network;

public interface ICommonResponseListener<T> {
    void onSuccess(T result);

    void onFailed(int code, String msg);
}
