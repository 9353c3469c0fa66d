// Stand-in implementation of the vendor game SDK's game protection, an anti-cheat service that is
// not rebuilt: it keeps and logs the player it protects.
package com.bytedance.ttgame.module.gameprotect.api;

import android.util.Log;

public class SecureServiceStandIn implements ISecureService {
    @Override
    public void setUserInfo(int userType, String roleId, String serverId) {
        Log.i("gsdk.Secure", "protecting role " + roleId + " on server " + serverId + " (user type " + userType + ")");
    }
}
