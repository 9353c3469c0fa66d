// Stand-in for the SDK's Thanos module event log: the update check's end becomes the SDK event
// "thanos_update_check_end" (the core service's event log), with the record's fields.
package com.bytedance.ttgame.module.thanos.impl.v2;

import android.util.Log;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.thanos.impl.v2.model.ThanosLogInfo;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public final class ThanosLogUtil {
    private ThanosLogUtil() {
    }

    public static void sendCheckEnd(ThanosLogInfo info) {
        try {
            ModuleManager.INSTANCE.getService(ICoreInternalService.class)
                    .sendLog("thanos_update_check_end", new JSONObject(new Gson().toJson(info)));
        } catch (JSONException e) {
            Log.w("gsdk_thanos", e);
        }
    }
}
