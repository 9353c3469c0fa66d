// Stand-in for the vendor game SDK's location-service (LBS) callback.
package com.bytedance.ttgame.module.location.api.callback;

import com.bytedance.ttgame.base.GSDKError;

public interface LbsCallback<T> {
    void onSuccess(T result);

    void onFailed(GSDKError error);
}
