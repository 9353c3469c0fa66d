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
    public String getDeviceId() {
        return (String) SpUtil.getSharedPreferences("gsdk_device_id", getAppContext(), "");
    }

    @Override
    public Executor getExecutor(int type) {
        return new Handler(Looper.getMainLooper())::post;
    }
}
