package tracking;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;

import org.json.JSONObject;

/**
 * The web view module's events, sent to the SDK's event log.
 */
public final class WebViewEventTracker {
    private WebViewEventTracker() {
    }

    /**
     * A bridge method's name as events carry it, in lower case words joined by "_"
     * (onPageVisible: on_page_visible).
     */
    public static String formatMethodName(String name) {
        return name == null ? "" : name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(java.util.Locale.ROOT);
    }

    public static void sendEvent(String event, JSONObject params) {
        ModuleManager.getService(ICoreInternalService.class).sendLog(event, params);
    }
}
