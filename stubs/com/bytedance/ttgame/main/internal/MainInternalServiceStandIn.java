// Stand-in implementation of the vendor game SDK's internal main service. The SDK's servers are not
// rebuilt, so it knows no server address; debug is the switch that RocketCn.setDebug keeps; the
// SDK's executors run their tasks on the main thread.
package com.bytedance.ttgame.main.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;

import java.util.concurrent.Executor;

public class MainInternalServiceStandIn implements IMainInternalService {
    private SdkConfig config;

    @Override
    public Context getAppContext() {
        return ModuleManager.INSTANCE.getAppContext();
    }

    @Override
    public synchronized SdkConfig getSdkConfig() {
        if (config == null) {
            config = SdkConfig.load(getAppContext());
        }
        return config;
    }

    @Override
    public String getUrl(String name) {
        return null;
    }

    @Override
    public boolean isDebug() {
        return (Boolean) SpUtil.getSharedPreferences("gsdk_debug", getAppContext(), false);
    }

    @Override
    public Executor getExecutor(int type) {
        return new Handler(Looper.getMainLooper())::post;
    }

    /**
     * Events are the SDK's events (its log).
     */
    @Override
    public void sendLog(String event, org.json.JSONObject params) {
        ModuleManager.INSTANCE.getService(com.bytedance.ttgame.rocketapi.IRocketCnApi.class).onEvent(event, params);
    }

    @Override
    public void sendLog(boolean isSync, String event, org.json.JSONObject params) {
        sendLog(event, params);
    }

    /**
     * Monitor events go to the SDK's monitor service.
     */
    @Override
    public void monitorEvent(String service, org.json.JSONObject category, org.json.JSONObject metric, org.json.JSONObject extra) {
        ModuleManager.INSTANCE.getService(com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService.class)
                .monitorEvent(service, category, metric, extra);
    }

    @Override
    public void monitorCommonLog(String type, org.json.JSONObject log) {
        ModuleManager.INSTANCE.getService(com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService.class)
                .monitorCommonLog(type, log);
    }

    /**
     * The ids that the SDK's init registered; "" before.
     */
    @Override
    public String getDeviceId() {
        return (String) com.bytedance.ttgame.framework.module.util.SpUtil.getSharedPreferences("gsdk_device_id", getAppContext(), "");
    }

    @Override
    public String getInstallId() {
        return (String) com.bytedance.ttgame.framework.module.util.SpUtil.getSharedPreferences("gsdk_install_id", getAppContext(), "");
    }

    /**
     * "sandbox" or "boe" when the SDK's switch for it is on, else "release".
     */
    @Override
    public String getEnv() {
        Context context = getAppContext();
        if ((Boolean) com.bytedance.ttgame.framework.module.util.SpUtil.getSharedPreferences("gsdk_sandbox", context, false)) {
            return "sandbox";
        }
        return (Boolean) com.bytedance.ttgame.framework.module.util.SpUtil.getSharedPreferences("gsdk_boe", context, false) ? "boe" : "release";
    }
}
