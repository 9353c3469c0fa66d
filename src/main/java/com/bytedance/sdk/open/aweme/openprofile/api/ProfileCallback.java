package com.bytedance.sdk.open.aweme.openprofile.api;

/**
 * The game's callback of an open profile call.
 */
public interface ProfileCallback<T> {
    void onSuccess(T data);

    void onFail(int code, String msg);
}
