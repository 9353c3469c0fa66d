// Stand-in for the vendor game SDK's dynamic page module part that the app lacks: preloaded React instances by package
// and orientation. Nothing preloads here, so there is none to take.
package gsdk.impl.dynamic.DEFAULT;

import java.util.HashMap;
import java.util.Map;

public final class DynamicPreloadManager {
    private static final DynamicPreloadManager INSTANCE = new DynamicPreloadManager();
    private final Map<String, DynamicLoader.LoadResult> preloaded = new HashMap<>();

    public static DynamicPreloadManager get() {
        return INSTANCE;
    }

    public synchronized DynamicLoader.LoadResult take(String packageName, boolean landscape) {
        return preloaded.remove(packageName + (landscape ? ":landscape" : ":portrait"));
    }
}
