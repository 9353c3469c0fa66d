/*
 * Static answers used by the RN engine bridge: fixed values for the account panel and the server
 * region, and a UID read through the RocketCn component registry.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;

import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import timber.log.Timber;

public class RNEngineBridgeDiff {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = RNEngineBridgeDiff.class.getSimpleName();

    /**
     * Ignores activity and always returns false, so no panel is opened on this path.
     */
    public static boolean openAccountManagementPanel(Activity activity) {
        return false;
    }

    /**
     * Returns a fixed value of 0 regardless of device or account.
     */
    public static int getServerRegion() {
        return 0;
    }

    /**
     * Static method, so the patch check passes a null target and true flag.
     */
    public static String getAwemeSecPlatformUid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "f09bc7a80b4478cce55613b3bcc11025");
        if (result != null) {
            return (String) result.result;
        }
        // When the component is missing the error is logged and an empty string, not null, is
        // returned from this method.
        IRocketCnApi rocketCnApi = RocketCn.getInstance().getComponent(IRocketCnApi.class);
        if (rocketCnApi != null) {
            return rocketCnApi.getAwemeSecPlatformUid();
        } else {
            Timber.e("BridgeDiff", "Rcketapi null");
        }
        return "";
    }
}
