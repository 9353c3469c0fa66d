// Stand-in for the vendor's analytics log (AppLog): there is no analytics server, so each event
// goes to the SDK log (ILogService); the server's device id is the one that the game SDK stand-in
// registered at init (RocketCn), empty before that.
package com.ss.android.common.applog;

import android.content.Context;

import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.module.log.api.ILogService;

import org.json.JSONObject;

public final class AppLog {
    private AppLog() {
    }

    public static String getServerDeviceId() {
        return (String) SpUtil.getSharedPreferences("gsdk_device_id", ModuleManager.INSTANCE.getAppContext(), "");
    }

    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject extJson) {
        ModuleManager.INSTANCE.getService(ILogService.class).log(ILogService.LogLevel.ProcessInfo,
                "applog " + category + " " + tag + " " + label + " " + value + " " + extValue + " " + extJson);
    }
}
