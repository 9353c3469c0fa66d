// Stand-in for the vendor game SDK's single image download callback.
package com.bytedance.ttgame.module.mediaupload.api;

import com.bytedance.ttgame.base.GSDKError;

public interface DownloadImgCallback {
    void onDownloadSuccess(DownLoadImageResult result, String extra);

    void onDownloadFailed(GSDKError error, String extra);
}
