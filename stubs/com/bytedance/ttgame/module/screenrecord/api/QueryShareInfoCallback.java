// Stand-in for the vendor game SDK's answer with the video that a share id names.
package com.bytedance.ttgame.module.screenrecord.api;

import com.bytedance.ttgame.base.GSDKError;

public interface QueryShareInfoCallback {
    void onResult(GSDKError error, String info, String shareId);
}
