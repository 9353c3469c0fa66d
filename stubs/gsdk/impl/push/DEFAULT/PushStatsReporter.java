// Stand-in for the vendor push SDK's statistics of the notification permission prompts: each goes
// to the SDK's event log (ICoreInternalService.sendLog).
package gsdk.impl.push.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;

import org.json.JSONObject;

import java.util.Map;

public final class PushStatsReporter {
    private PushStatsReporter() {
    }

    private static void report(String event, String key, Enum<?> value) {
        ModuleManager.getService(ICoreInternalService.class).sendLog(event, new JSONObject(Map.of(key, value.name())));
    }

    public static void reportPushScene(PushScene scene) {
        report("push_permission_scene", "scene", scene);
    }

    public static void reportPopupEvent(PopupEvent event) {
        report("push_permission_popup", "event", event);
    }

    public static void reportPopupAction(PopupAction action) {
        report("push_permission_popup_action", "action", action);
    }
}
