// Stand-in for the passport SDK's callback: the answer of a call, success or error.
package com.bytedance.sdk.account;

public interface ResponseCallback<T> {
    void onResponse(T response);
}
