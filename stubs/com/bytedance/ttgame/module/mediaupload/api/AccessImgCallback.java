// Stand-in for the vendor game SDK's local image access callback.
package com.bytedance.ttgame.module.mediaupload.api;

import com.bytedance.ttgame.base.GSDKError;

public interface AccessImgCallback {
    void onAccessSuccess(AccessImageResult result);

    void onAccessFailed(GSDKError error);
}
