// Stand-in for the vendor game SDK's RN settings (a Kotlin object there): the "rn" block of the
// SDK config's "memory_at_least" switch.
package com.bytedance.ttgame.module.rn.utils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import org.json.JSONObject;

public final class RNCoreSettings {
    public static final RNCoreSettings INSTANCE = new RNCoreSettings();

    public boolean isAtLeastMemoryStrategyEnable() {
        JSONObject rn = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig.optJSONObject("rn");
        return rn != null && rn.optBoolean("memory_at_least", false);
    }
}
