// Stand-in for the vendor game SDK's internal main service: the app's context and SDK settings.
package com.bytedance.ttgame.main.internal;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IMainInternalService extends IModuleApi {
    Context getAppContext();

    SdkConfig getSdkConfig();

    String getUrl(String name);

    boolean isDebug();

    java.util.concurrent.Executor getExecutor(int type);

    void sendLog(String event, org.json.JSONObject params);

    void sendLog(boolean isSync, String event, org.json.JSONObject params);

    void monitorEvent(String service, org.json.JSONObject category, org.json.JSONObject metric, org.json.JSONObject extra);

    void monitorCommonLog(String type, org.json.JSONObject log);

    String getDeviceId();

    String getInstallId();

    String getEnv();
}
