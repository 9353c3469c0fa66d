// Stand-in for the vendor game SDK's game config listener.
package com.bytedance.ttgame.module.rn.api;

import com.bytedance.ttgame.base.GSDKError;

public interface IConfigListener {
    void onReceiveErrorCode(GSDKError error);
}
