// Stand-in implementation of the vendor game SDK's game protection, an anti-cheat service that is
// not rebuilt: it logs the player it protects.
package com.bytedance.ttgame.module.gameprotect.api;

import android.os.Build;
import android.util.Log;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;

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
        RocketCn.getInstance().isEmulator(new IEmulatorCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean emulator, String type) {
                callback.OnSuccess(emulator, emulator ? Build.BRAND : "");
            }

            @Override
            public void onFailed(GSDKError error) {
                callback.OnFailed(error);
            }
        });
    }
}
