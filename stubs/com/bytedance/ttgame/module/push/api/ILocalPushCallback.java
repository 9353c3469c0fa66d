// Stand-in for the vendor game SDK's local push callback: the scheduled push's identifier, or why not.
package com.bytedance.ttgame.module.push.api;

import com.bytedance.ttgame.base.GSDKError;

public interface ILocalPushCallback {
    void onSuccess(String identifier);

    void onFail(GSDKError error);
}
