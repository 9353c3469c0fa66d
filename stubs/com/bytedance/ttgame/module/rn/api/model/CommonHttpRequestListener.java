// Stand-in for the vendor game SDK's HTTP request listener of RN pages.
package com.bytedance.ttgame.module.rn.api.model;

public interface CommonHttpRequestListener {
    void onSuccess(String response);

    void onFail(String error);

    void onError(String error);
}
