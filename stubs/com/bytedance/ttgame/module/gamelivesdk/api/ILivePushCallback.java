// Stand-in for the vendor game SDK's callback for the state and errors of the live stream push.
package com.bytedance.ttgame.module.gamelivesdk.api;

public interface ILivePushCallback {
    void onLivePushStateChange(int state);

    void onLivePushError(int code, String message);
}
