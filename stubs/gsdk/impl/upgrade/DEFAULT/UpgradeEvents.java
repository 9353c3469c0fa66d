// Stand-in for the SDK's upgrade module event sender: its events go to the SDK's event log (the core
// service's).
package gsdk.impl.upgrade.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

final class UpgradeEvents {
    private UpgradeEvents() {
    }

    static void send(String event, Object params) {
        try {
            ModuleManager.INSTANCE.getService(ICoreInternalService.class).sendLog(event,
                    params instanceof JSONObject ? (JSONObject) params : new JSONObject(new Gson().toJson(params)));
        } catch (JSONException e) {
            android.util.Log.w("gsdk.upgrade", e);
        }
    }

    static JSONObject of(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            try {
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            } catch (JSONException ignored) {
                // keys are strings
            }
        }
        return json;
    }
}
