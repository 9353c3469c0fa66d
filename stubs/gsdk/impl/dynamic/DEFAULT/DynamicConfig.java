// Stand-in for the vendor game SDK's dynamic page module part that the app lacks: its switches, from the SDK config's
// "dynamic" block ("enabled", default on; "debug", default off). A package is ready when its bundle
// is local in the RN engine; the simulator flag is the RN module's emulator check.
package gsdk.impl.dynamic.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.rn.RNEngineService;
import com.bytedance.ttgame.module.rn.ReactEngineBaseService;

import org.json.JSONObject;

public final class DynamicConfig {
    private static final DynamicConfig INSTANCE = new DynamicConfig();

    public static DynamicConfig get() {
        return INSTANCE;
    }

    private static JSONObject block() {
        JSONObject dynamic = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig.optJSONObject("dynamic");
        return dynamic == null ? new JSONObject() : dynamic;
    }

    public boolean isEnabled() {
        return block().optBoolean("enabled", true);
    }

    public boolean isDebug() {
        return block().optBoolean("debug", false);
    }

    public boolean isPackageReady(String bundleId, String packageName, String appKey) {
        return ReactEngineBaseService.getInstance().localBundles().containsKey(packageName);
    }

    public boolean isSimulator() {
        return RNEngineService.getIsEmulator(ModuleManager.INSTANCE.getAppContext()) == 1;
    }
}
