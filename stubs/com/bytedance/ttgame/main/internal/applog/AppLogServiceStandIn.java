// Stand-in implementation of the vendor game SDK's app log service: its common parameters are the
// registered device's ids and the app's identity from the SDK config.
package com.bytedance.ttgame.main.internal.applog;

import android.os.Build;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.core.SdkConfig;

import java.util.Map;

public class AppLogServiceStandIn implements IAppLogService {
    @Override
    public void putCommonParams(Map params, boolean isApi) {
        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        SdkConfig config = main.getSdkConfig();
        params.put("device_id", main.getDeviceId());
        params.put("iid", main.getInstallId());
        params.put("aid", config.appId);
        params.put("channel", config.channel);
        params.put("device_platform", "android");
        params.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
    }
}
