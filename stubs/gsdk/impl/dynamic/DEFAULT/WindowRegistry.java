// Stand-in for the vendor game SDK's dynamic page module part that the app lacks: the windows of open dynamic pages.
package gsdk.impl.dynamic.DEFAULT;

import com.bytedance.ttgame.module.dynamic.api.IDynamicWindow;

import java.util.HashMap;
import java.util.Map;

public final class WindowRegistry {
    private static final WindowRegistry INSTANCE = new WindowRegistry();
    private final Map<String, IDynamicWindow> windows = new HashMap<>();

    public static WindowRegistry get() {
        return INSTANCE;
    }

    public synchronized void put(String windowId, IDynamicWindow window) {
        windows.put(windowId, window);
    }

    public synchronized IDynamicWindow remove(String windowId) {
        return windows.remove(windowId);
    }
}
