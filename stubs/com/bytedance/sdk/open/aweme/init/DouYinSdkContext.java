// Stand-in for the Douyin open SDK's init context. The SDK is set up from the game SDK's config:
// its "douyin" block gives the client key ("client_key") and whether requests of other players'
// cards use the client ticket ("use_client_ticket"); without them the key is empty and the ticket
// is off.
package com.bytedance.sdk.open.aweme.init;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import org.json.JSONObject;

public final class DouYinSdkContext {
    private static final DouYinSdkContext INSTANCE = new DouYinSdkContext();

    private DouYinSdkContext() {
    }

    public static DouYinSdkContext inst() {
        return INSTANCE;
    }

    private static JSONObject config() {
        JSONObject douyin = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig.optJSONObject("douyin");
        return douyin == null ? new JSONObject() : douyin;
    }

    public boolean isUseClientTicket() {
        return config().optBoolean("use_client_ticket");
    }

    public String getClientKey() {
        return config().optString("client_key");
    }
}
