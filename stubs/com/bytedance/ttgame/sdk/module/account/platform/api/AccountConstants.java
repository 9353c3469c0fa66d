// Stand-in for the vendor game SDK's account constants: the sign-in platforms' settings, from the
// "toutiao" section of the app's assets/config.json ("platform_id", "platform_key",
// "friend_permission"); empty when it has none.
package com.bytedance.ttgame.sdk.module.account.platform.api;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;

import org.json.JSONObject;

public final class AccountConstants {
    private AccountConstants() {
    }

    public static final class AuthConfig {
        public static String sToutiaoPlatformId;
        public static String sToutiaoPlatformKey;
        public static boolean toutiaoFriendPermission;

        static {
            JSONObject toutiao = SdkConfig.load(ModuleManager.getAppContext()).rawConfig.optJSONObject("toutiao");
            if (toutiao != null) {
                sToutiaoPlatformId = toutiao.optString("platform_id");
                sToutiaoPlatformKey = toutiao.optString("platform_key");
                toutiaoFriendPermission = toutiao.optBoolean("friend_permission");
            }
        }

        private AuthConfig() {
        }
    }
}
