// Stand-in for the vendor game SDK's download of one video.
package com.bytedance.ttgame.module.screenrecord.api;

public interface IVideoDownloadHandler {
    void start();

    void delete();

    void subscribe(IDownloadCallback callback);

    void unSubscribe();

    Object queryDownloadInfo();
}
