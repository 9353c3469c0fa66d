// Stand-in for the SDK's upgrade module switch: the hot-update engine takes part when its module is
// in the app.
package gsdk.impl.upgrade.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;

public final class UpgradeSwitch {
    private UpgradeSwitch() {
    }

    public static boolean isThanosEnabled() {
        return ModuleManager.INSTANCE.isAvailable("com.bytedance.ttgame.module.thanos.api.IThanosService");
    }
}
