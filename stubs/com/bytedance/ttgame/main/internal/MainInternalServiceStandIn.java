// Stand-in implementation of the vendor game SDK's internal main service.
package com.bytedance.ttgame.main.internal;

import android.content.Context;

import com.bytedance.ttgame.library.module_manager.ModuleManager;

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
}
