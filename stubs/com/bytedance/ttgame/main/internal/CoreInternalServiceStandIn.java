// Stand-in implementation of the vendor game SDK's core service: events go to the SDK log, as the
// SDK's other events do (IRocketCnApi.onEvent); the game id is the config's
// "game_id" (else its app id); the environment is "sandbox" or "boe" when the SDK's switch for it
// is on, else "release"; the memory level is the device's memory class in MB.
package com.bytedance.ttgame.main.internal;

import android.app.ActivityManager;
import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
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

    @Override
    public String getGameId() {
        return getSdkConfig().rawConfig.optJSONObject("app") == null ? getSdkConfig().appId
                : getSdkConfig().rawConfig.optJSONObject("app").optString("game_id", getSdkConfig().appId);
    }

    @Override
    public String getEnv() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getEnv();
    }

    @Override
    public SdkConfig getSdkConfig() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
    }

    @Override
    public int getMemoryLevel() {
        Context context = ModuleManager.INSTANCE.getAppContext();
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }
}
