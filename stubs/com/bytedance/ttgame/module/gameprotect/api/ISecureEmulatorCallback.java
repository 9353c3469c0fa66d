// Stand-in for the vendor game SDK's emulator check callback of its game protection.
package com.bytedance.ttgame.module.gameprotect.api;

import com.bytedance.ttgame.base.GSDKError;

public interface ISecureEmulatorCallback {
    void OnSuccess(boolean emulator, String brand);

    void OnFailed(GSDKError error);
}
