// Stand-in for the vendor game SDK's internal core service: the app's context, the SDK's event log,
// the game id, environment, settings and the device's memory level.
package com.bytedance.ttgame.main.internal;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import org.json.JSONObject;

public interface ICoreInternalService extends IModuleApi {
    Context getAppContext();

    void sendLog(String event, JSONObject params);

    String getGameId();

    String getEnv();

    SdkConfig getSdkConfig();

    int getMemoryLevel();
}
