// Stand-in for the vendor game SDK's device-info callback.
package com.bytedance.ttgame.rocketapi.callback;

public interface GSDKDeviceInfoUpdateCallback {
    void onSuccess(String deviceId, String installId);

    void onFail(int errorCode, String errorMessage);
}
