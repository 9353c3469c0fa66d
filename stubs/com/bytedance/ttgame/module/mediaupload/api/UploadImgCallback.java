// Stand-in for the vendor game SDK's image upload callback.
package com.bytedance.ttgame.module.mediaupload.api;

import com.bytedance.ttgame.base.GSDKError;

public interface UploadImgCallback {
    void onUploadSuccess(UploadImageResult result, String extra);

    void onUploading(long progress, String extra);

    void onUploadFailed(GSDKError error, String extra);
}
