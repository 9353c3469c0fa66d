// Stand-in for the vendor game SDK's page listener of its React engine.
package com.bytedance.ttgame.module.rn.listener;

import java.util.HashMap;

public interface GumihoPageListener {
    void onWindowCreated(String windowId);

    void onPageCreated();

    void onFailed(String code);

    void onMessage(String state, String appName, HashMap<String, Object> message, String needShowAlert);

    void onClose(String status, String res);
}
