// Stand-in for the vendor game SDK's media upload service: game images up to and down from its
// image server, local image access and image review.
package com.bytedance.ttgame.module.mediaupload.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

public interface IMediaUploadService extends IModuleApi {
    void uploadGameImage(Activity activity, Map<String, String> params, UploadImgCallback callback);

    void oneKeyUploadGameImage(Activity activity, int scene, boolean showUI, Map<String, Object> params, UploadImgCallback callback);

    void accessLocalImage(Activity activity, int scene, boolean showUI, Map<String, Object> params, AccessImgCallback callback);

    void fetchGameImage(Activity activity, String key, String localPath, DownloadImgCallback callback);

    void fetchGameImages(Activity activity, String[] keys, String localPath, DownloadImagesCallback callback);

    void fetchGameCompressImages(Activity activity, String[] keys, String localPath, int width, int height, DownloadImagesCallback callback);

    void fastRequestReview(Activity activity, Map<String, Object> params, ReviewImgCallback callback);
}
