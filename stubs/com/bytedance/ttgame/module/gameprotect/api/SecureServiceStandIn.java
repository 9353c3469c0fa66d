// Stand-in implementation of the vendor game SDK's game protection, an anti-cheat service that is
// not rebuilt: it keeps and logs the player it protects.
package com.bytedance.ttgame.module.gameprotect.api;

import android.util.Log;

public class SecureServiceStandIn implements ISecureService {
    @Override
    public void setUserInfo(int userType, String roleId, String serverId) {
        Log.i("gsdk.Secure", "protecting role " + roleId + " on server " + serverId + " (user type " + userType + ")");
    }

    /**
     * The SDK's own emulator check (the build's fingerprint, model and hardware); the brand is the
     * build's, for an emulator.
     */
    @Override
    public void isEmulatorBackUp(ISecureEmulatorCallback callback) {
        com.bytedance.ttgame.rocketapi.RocketCn.getInstance().isEmulator(new com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean emulator, String type) {
                callback.OnSuccess(emulator, emulator ? android.os.Build.BRAND : "");
            }

            @Override
            public void onFailed(com.bytedance.ttgame.base.GSDKError error) {
                callback.OnFailed(error);
            }
        });
    }
}
