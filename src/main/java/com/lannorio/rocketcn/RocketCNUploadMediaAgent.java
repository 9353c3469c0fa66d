/*
 * Bridges the game's image upload, download, local-access and review requests onto the media
 * upload service, which is looked up from the RocketCn component registry on every call. Each
 * public method converts its string or JSON arguments into the map, array or string the service
 * expects and passes the current activity from ActivityManager. It also supplies an anonymous
 * callback. Those callbacks serialize the service's result or GSDKError to JSON, usually adding an
 * "extra" property, log the text, and hand a success flag plus that text to the caller's listener.
 * No state is kept between calls except the stored Application.
 */
package com.lannorio.rocketcn;

import android.app.Application;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.mediaupload.api.AccessImageResult;
import com.bytedance.ttgame.module.mediaupload.api.AccessImgCallback;
import com.bytedance.ttgame.module.mediaupload.api.DownLoadImageResult;
import com.bytedance.ttgame.module.mediaupload.api.DownloadImagesCallback;
import com.bytedance.ttgame.module.mediaupload.api.DownloadImgCallback;
import com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService;
import com.bytedance.ttgame.module.mediaupload.api.ReviewImageResult;
import com.bytedance.ttgame.module.mediaupload.api.ReviewImgCallback;
import com.bytedance.ttgame.module.mediaupload.api.UploadImageResult;
import com.bytedance.ttgame.module.mediaupload.api.UploadImgCallback;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.uploadmedia.AccessImageListener;
import com.lannorio.uploadmedia.DownloadListener;
import com.lannorio.uploadmedia.ReviewImageListener;
import com.lannorio.uploadmedia.UpdateCompleteListener;
import com.lannorio.uploadmedia.UploadMediaAgent;
import com.lannorio.uploadmedia.UploadProgressListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RocketCNUploadMediaAgent extends UploadMediaAgent {
    private static final String TAG = "RocketCNUploadMediaAgent";
    /**
     * Assigned by onApplicationCreate; nothing else in this class reads it.
     */
    Application thisapp;

    /**
     * Shared by uploadImage and uploadImageV2: it starts uploadGameImage with the prepared
     * parameter map. Completion is reported once through uploadListener as a boolean plus JSON
     * text, while progressListener only receives intermediate progress. Neither listener is
     * null-checked, so callers must pass non-null ones.
     */
    private void uploadImageCore(Map<String, String> inMap, final UpdateCompleteListener uploadListener, final UploadProgressListener progressListener) {
        IMediaUploadService mediaUploadService = RocketCn.getInstance().getComponent(IMediaUploadService.class);
        mediaUploadService.uploadGameImage(ActivityManager.getActivity(), inMap, new UploadImgCallback() {
            @Override
            public void onUploadSuccess(UploadImageResult result, String extra) {
                // Converting to a Gson tree instead of straight to a string lets "extra" be added
                // as one more top-level property of the serialized result object before the text
                // is produced.
                JsonElement jsonElement = new Gson().toJsonTree(result);
                jsonElement.getAsJsonObject().addProperty("extra", extra);
                String jsonString = jsonElement.toString();
                Logger.i(TAG, "uploadGameImage result: " + jsonString);
                // A delivered result is not by itself a success: only a result code of 0 is
                // reported as true, and any other code still reaches the listener as false with
                // the same JSON.
                if (result.getCode() == 0) {
                    uploadListener.onUpdateComplete(true, jsonString);
                } else {
                    uploadListener.onUpdateComplete(false, jsonString);
                }
            }

            @Override
            public void onUploading(long progress, String extra) {
                // The long progress value is narrowed to int, which keeps it unchanged for any
                // value within the int range.
                progressListener.onUploading((int) progress, extra);
            }

            @Override
            public void onUploadFailed(GSDKError error, String extra) {
                // Failures use the same shape as results, the serialized error with "extra" added,
                // and are always reported as false.
                JsonElement jsonElement = new Gson().toJsonTree(error);
                jsonElement.getAsJsonObject().addProperty("extra", extra);
                String jsonString = jsonElement.toString();
                Logger.i(TAG, "uploadGameImage result: " + jsonString);
                uploadListener.onUpdateComplete(false, jsonString);
            }
        });
    }

    @Override
    public void uploadImage(String inputPath, String inFileName, String extra, UpdateCompleteListener uploadListener, UploadProgressListener progressListener) {
        Map<String, String> uploadMap = new HashMap<String, String>();
        uploadMap.put("file_path", inputPath);
        uploadMap.put("image_token", inFileName);
        uploadMap.put("extra", extra);

        uploadImageCore(uploadMap, uploadListener, progressListener);
    }

    @Override
    public void uploadImageV2(String json, UpdateCompleteListener uploadListener, UploadProgressListener progressListener) {
        Map<String, String> uploadMap = new Gson().fromJson(json, Map.class);
        uploadImageCore(uploadMap, uploadListener, progressListener);
    }

    @Override
    public void downLoadImage(String json, String localpath, final DownloadListener callback) {
        IMediaUploadService mediaUploadService = RocketCn.getInstance().getComponent(IMediaUploadService.class);
        mediaUploadService.fetchGameImage(ActivityManager.getActivity(), json, localpath, new DownloadImgCallback() {
            @Override
            public void onDownloadSuccess(DownLoadImageResult data, String extra) {
                JsonElement jsonElement = new Gson().toJsonTree(data);
                jsonElement.getAsJsonObject().addProperty("extra", extra);
                // addProperty replaces any "code" the serialized result already had, so the
                // success JSON always carries code 0, matching a successful upload result.
                jsonElement.getAsJsonObject().addProperty("code", 0);
                String jsonString = jsonElement.toString();
                Logger.i(TAG, "DownloadImage result: " + jsonString);
                callback.onSuccess(true, jsonString);
            }

            @Override
            public void onDownloadFailed(GSDKError error, String extra) {
                JsonElement jsonElement = new Gson().toJsonTree(error);
                jsonElement.getAsJsonObject().addProperty("extra", extra);
                String jsonString = jsonElement.toString();
                Logger.i(TAG, "DownloadImage result: " + jsonString);
                callback.onFailed(false, jsonString);
            }
        });
    }

    @Override
    public void accessLocalImage(int scene, boolean showUI, String extra, final AccessImageListener listener) {
        Logger.i(TAG, "accessLocalImage");
        IMediaUploadService mediaUploadService = RocketCn.getInstance().getComponent(IMediaUploadService.class);
        Map map = new Gson().fromJson(extra, Map.class);
        mediaUploadService.accessLocalImage(ActivityManager.getActivity(), scene, showUI, map,
                new AccessImgCallback() {
                    @Override
                    public void onAccessSuccess(AccessImageResult result) {
                        Gson gson = new Gson();
                        String json = gson.toJson(result);
                        Logger.i(TAG, "accessLocalImage Success: " + json);
                        listener.onSuccess(json);
                    }

                    @Override
                    public void onAccessFailed(GSDKError error) {
                        Gson gson = new Gson();
                        String json = gson.toJson(error);
                        Logger.i(TAG, "accessLocalImage Fail: " + json);
                        listener.onSuccess(json);
                    }
                });
    }

    @Override
    public void oneKeyUploadGameImage(int scene, boolean showUI, String extra, final UpdateCompleteListener uploadListener, final UploadProgressListener progressListener) {
        Logger.i(TAG, "oneKeyUploadGameImage");
        IMediaUploadService mediaUploadService = RocketCn.getInstance().getComponent(IMediaUploadService.class);
        Map map = new Gson().fromJson(extra, Map.class);
        mediaUploadService.oneKeyUploadGameImage(ActivityManager.getActivity(), scene, showUI, map,
                new UploadImgCallback() {
                    @Override
                    public void onUploadSuccess(UploadImageResult result, String extra) {
                        JsonElement jsonElement = new Gson().toJsonTree(result);
                        jsonElement.getAsJsonObject().addProperty("extra", extra);
                        String jsonString = jsonElement.toString();
                        Logger.i(TAG, "oneKeyUploadGameImage result: " + jsonString);
                        if (result.getCode() == 0) {
                            uploadListener.onUpdateComplete(true, jsonString);
                        } else {
                            uploadListener.onUpdateComplete(false, jsonString);
                        }
                    }

                    @Override
                    public void onUploading(long progress, String extra) {
                        progressListener.onUploading((int) progress, extra);
                    }

                    @Override
                    public void onUploadFailed(GSDKError error, String extra) {
                        JsonElement jsonElement = new Gson().toJsonTree(error);
                        jsonElement.getAsJsonObject().addProperty("extra", extra);
                        String jsonString = jsonElement.toString();
                        Logger.i(TAG, "oneKeyUploadGameImage result: " + jsonString);
                        uploadListener.onUpdateComplete(false, jsonString);
                    }
                });
    }

    @Override
    public void fetchCompressImages(String json, String localPath, int width, int height, final DownloadListener callback) {
        Logger.i(TAG, "fetchCompressImages");
        IMediaUploadService mediaUploadService = RocketCn.getInstance().getComponent(IMediaUploadService.class);
        String[] keys = new Gson().fromJson(json, String[].class);
        mediaUploadService.fetchGameCompressImages(ActivityManager.getActivity(), keys, localPath, width, height, new DownloadImagesCallback() {
            @Override
            public void onDownloadSuccess(Map<String, String> data, String extra) {
                // The service returns a plain map, so the success text is built with org.json. The
                // map becomes a nested object, producing
                // {"data":{key:path,...},"extra":...,"code":0}.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("data", new JSONObject(data));
                    jsonObject.put("extra", extra);
                    jsonObject.put("code", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String jsonString = jsonObject.toString();
                Logger.i(TAG, "fetchCompressImages result: " + jsonString);
                callback.onSuccess(true, jsonString);
            }

            @Override
            public void onDownloadFailed(GSDKError error, String extra) {
                JsonElement jsonElement = new Gson().toJsonTree(error);
                jsonElement.getAsJsonObject().addProperty("extra", extra);
                String jsonString = jsonElement.toString();
                Logger.i(TAG, "fetchCompressImages result: " + jsonString);
                callback.onFailed(false, jsonString);
            }
        });
    }

    @Override
    public void downLoadImages(String json, String localPath, final DownloadListener callback) {
        Logger.i(TAG, "downLoadImages");
        IMediaUploadService mediaUploadService = RocketCn.getInstance().getComponent(IMediaUploadService.class);
        String[] keys = new Gson().fromJson(json, String[].class);
        mediaUploadService.fetchGameImages(ActivityManager.getActivity(), keys, localPath, new DownloadImagesCallback() {
            @Override
            public void onDownloadSuccess(Map<String, String> data, String extra) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("data", new JSONObject(data));
                    jsonObject.put("extra", extra);
                    jsonObject.put("code", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String jsonString = jsonObject.toString();
                Logger.i(TAG, "DownloadImages result: " + jsonString);
                callback.onSuccess(true, jsonString);
            }

            @Override
            public void onDownloadFailed(GSDKError error, String extra) {
                JsonElement jsonElement = new Gson().toJsonTree(error);
                jsonElement.getAsJsonObject().addProperty("extra", extra);
                String jsonString = jsonElement.toString();
                Logger.i(TAG, "DownloadImages result: " + jsonString);
                callback.onFailed(false, jsonString);
            }
        });
    }

    @Override
    public void fastRequestReview(String json, final ReviewImageListener callback) {
        Logger.i(TAG, "fastRequestReview");
        IMediaUploadService mediaUploadService = RocketCn.getInstance().getComponent(IMediaUploadService.class);
        Map map = new Gson().fromJson(json, Map.class);
        mediaUploadService.fastRequestReview(ActivityManager.getActivity(), map,
                new ReviewImgCallback() {
                    @Override
                    public void onReviewSuccess(ReviewImageResult result) {
                        Gson gson = new Gson();
                        String json = "";
                        try {
                            json = gson.toJson(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Logger.i(TAG, "onReviewSuccess: " + json);
                        callback.onResult(true, json);
                    }

                    @Override
                    public void onReviewFailed(GSDKError error) {
                        Gson gson = new Gson();
                        String json = "";
                        try {
                            json = gson.toJson(error);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Logger.i(TAG, "onReviewFailed: " + json);
                        callback.onResult(false, json);
                    }
                });
    }

    @Override
    public void onApplicationCreate(Application base) {
        thisapp = base;
    }
}
