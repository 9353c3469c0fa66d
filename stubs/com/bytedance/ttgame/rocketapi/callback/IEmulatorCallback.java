// Stand-in for the vendor game SDK's emulator-check callback.
package com.bytedance.ttgame.rocketapi.callback;

import com.bytedance.ttgame.base.GSDKError;

public interface IEmulatorCallback<T> {
    void onSuccess(T isEmulator, String type);

    void onFailed(GSDKError error);
}
