// Stand-in for the vendor game SDK's answer to the JS side of an RN module call.
package com.bytedance.ttgame.module.rn.modules;

public interface IRNCallback {
    void onSuccess(Object result);

    void onError(String code, String message);
}
