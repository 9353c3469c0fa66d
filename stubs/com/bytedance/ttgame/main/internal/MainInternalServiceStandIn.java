// Stand-in implementation of the vendor game SDK's internal main service. The SDK's servers are not
// rebuilt, so it knows no server address; debug is the app's debuggable flag; its executors run
// their tasks on the main thread.
package com.bytedance.ttgame.main.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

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
        return (getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public Executor getExecutor(int type) {
        return new Handler(Looper.getMainLooper())::post;
    }
}
