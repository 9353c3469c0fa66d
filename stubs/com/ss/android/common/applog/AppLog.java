// Stand-in for the vendor's analytics SDK: the server's device id is the one that the game SDK
// stand-in registered at init (RocketCn), empty before that.
package com.ss.android.common.applog;

import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;

public final class AppLog {
    private AppLog() {
    }

    public static String getServerDeviceId() {
        return (String) SpUtil.getSharedPreferences("gsdk_device_id", ModuleManager.INSTANCE.getAppContext(), "");
    }
}
