// Stand-in implementation of the vendor game SDK's internal core service: events go to the SDK log,
// as the SDK's other events do (IRocketCnApi.onEvent).
package com.bytedance.ttgame.main.internal;

import android.content.Context;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;

import org.json.JSONObject;

public class CoreInternalServiceStandIn implements ICoreInternalService {
    @Override
    public Context getAppContext() {
        return ModuleManager.INSTANCE.getAppContext();
    }

    @Override
    public void sendLog(String event, JSONObject params) {
        ModuleManager.INSTANCE.getService(IRocketCnApi.class).onEvent(event, params);
    }
}
