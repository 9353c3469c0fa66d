// Stand-in for the vendor game SDK's permission request callback.
package com.bytedance.ttgame.rocketapi.privacy;

public interface IPermissionReqListener {
    void onPermissionRequest(boolean granted, String[] permissions, int[] grantResults);
}
