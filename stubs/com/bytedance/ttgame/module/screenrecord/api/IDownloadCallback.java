// Stand-in for the vendor game SDK's callback of a video download, each with the download's state.
package com.bytedance.ttgame.module.screenrecord.api;

public interface IDownloadCallback {
    void onSuccess(VideoStatusInfo info);

    void onFailed(VideoStatusInfo info);

    void onProgress(VideoStatusInfo info);

    void onDeleted(VideoStatusInfo info);
}
