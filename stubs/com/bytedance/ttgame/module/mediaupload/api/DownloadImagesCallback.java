// Stand-in for the vendor game SDK's image download callback for several keys: each key with the
// local path of its image.
package com.bytedance.ttgame.module.mediaupload.api;

import com.bytedance.ttgame.base.GSDKError;

import java.util.Map;

public interface DownloadImagesCallback {
    void onDownloadSuccess(Map<String, String> paths, String extra);

    void onDownloadFailed(GSDKError error, String extra);
}
