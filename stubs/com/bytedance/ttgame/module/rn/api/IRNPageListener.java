// Stand-in for the vendor game SDK's RN page listener.
package com.bytedance.ttgame.module.rn.api;

import com.bytedance.ttgame.base.GSDKError;

import java.util.HashMap;

public interface IRNPageListener {
    void onWindowCreated(String windowId);

    void onPageCreated();

    void onFailed(String code);

    void onMessage(String state, String appName, HashMap<String, Object> message, String needShowAlert);

    void onNetworkError(GSDKError error);

    void onClose(String status, String res);
}
