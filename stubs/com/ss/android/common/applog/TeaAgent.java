// Stand-in for the vendor's analytics agent: the device's ids (SSIDs) are the ones that the SDK
// registered at init (kept in the SDK's preferences).
package com.ss.android.common.applog;

import android.content.Context;

import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;

import java.util.Map;

public final class TeaAgent {
    private TeaAgent() {
    }

    public static void getSSIDs(Map<String, String> ssids) {
        Context context = ModuleManager.INSTANCE.getAppContext();
        ssids.put("device_id", (String) SpUtil.getSharedPreferences("gsdk_device_id", context, ""));
        ssids.put("install_id", (String) SpUtil.getSharedPreferences("gsdk_install_id", context, ""));
    }
}
