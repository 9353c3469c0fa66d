package com.bytedance.sdk.open.aweme.openprofile;

/**
 * Answer of one request to the card server: the data, or a code and a message.
 */
public interface CardCallback<T> {
    void onSuccess(T data);

    void onFail(int code, String msg);
}
