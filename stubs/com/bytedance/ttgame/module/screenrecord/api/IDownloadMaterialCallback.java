// Stand-in for the vendor game SDK's callback of downloading the editing material.
package com.bytedance.ttgame.module.screenrecord.api;

import com.bytedance.ttgame.base.GSDKError;

public interface IDownloadMaterialCallback {
    void onSuccess();

    void onError(GSDKError error);

    void onProgress(float progress);
}
