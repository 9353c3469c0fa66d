// Stand-in for the vendor game SDK's dynamic page module part that the app lacks: its reports, as SDK events.
package gsdk.impl.dynamic.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import org.json.JSONException;
import org.json.JSONObject;

public final class DynamicReporter {
    private DynamicReporter() {
    }

    private static void send(String event, Object... pairs) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                params.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(event, params);
    }

    public static void reportOpen(String version, String page, String session, String windowId, long duration) {
        send("dynamic_open", "version", version, "page", page, "session", session, "window_id", windowId, "duration", duration);
    }

    public static void reportPage(String version, String page) {
        send("dynamic_page", "version", version, "page", page);
    }

    public static void reportError(String version, String page, String session, String windowId, int code, String message) {
        send("dynamic_error", "version", version, "page", page, "session", session, "window_id", windowId, "code", code, "message", message);
    }

    public static void reportLoadEnd(String version, String page, String session, String windowId, long duration, boolean dynamic) {
        send("dynamic_load_end", "version", version, "page", page, "session", session, "window_id", windowId, "duration", duration, "dynamic", dynamic);
    }

    public static void reportFirstRender(String version, String page, long duration) {
        send("dynamic_first_render", "version", version, "page", page, "duration", duration);
    }

    public static void reportFirstRender(String version, String page, String session, String windowId, long duration) {
        send("dynamic_first_display", "version", version, "page", page, "session", session, "window_id", windowId, "duration", duration);
    }
}
