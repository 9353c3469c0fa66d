// Stand-in for the vendor game SDK's callback for the end of the live SDK's set-up.
package com.bytedance.ttgame.module.gamelivesdk.api;

public interface ILiveSDKInitializeCallBack {
    void onFinish();
}
