// Stand-in implementation of the vendor game SDK's video share service: the video app and its SDK
// are not rebuilt, so a video goes out through the SDK's share module (IShareService), whose
// stand-in hands it to Android. A video given as a url (file: or http:) is downloaded first into
// <external files>/cache/gsdk_video/share/, told through the download events. The text is the
// given text and the hashtags; with the anchor, the game's ids ride in the anchor's extra. The
// panel share goes to the system's chooser; the background share to the app the system picks for a
// video. SHARING is told once the video has gone out; the result comes from the share module.
package com.bytedance.ttgame.module.screenrecord.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTDYAnchorAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentType;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareDouYinExtendModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareDownloadStatus;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.entity.TTShareStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

public class ScreenRecordServiceStandIn implements IScreenRecordService {
    public static final int ERROR_DOWNLOAD = -99;

    @Override
    public void shareVideo(Activity activity, String path, String aid, String shareId, int serverId, String roleId,
                           ArrayList<String> hashTags, TTShareEventCallback callback) {
        share(activity, path, null, hashTags, null, true, callback);
    }

    @Override
    public void shareVideoBehind(Activity activity, String path, String aid, String shareId, int serverId, String roleId,
                                 String text, ArrayList<String> hashTags, boolean withAnchor, TTShareEventCallback callback) {
        TTDYAnchorAppInfo anchor = null;
        if (withAnchor) {
            anchor = new TTDYAnchorAppInfo();
            try {
                anchor.setGameExtra(new JSONObject().put("aid", aid).put("shareId", shareId).put("serverId", serverId).put("roleId", roleId));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        share(activity, path, text, hashTags, anchor, false, callback);
    }

    /**
     * Whether an app on the device takes a shared video.
     */
    @Override
    public boolean shareBehindEnable() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("video/*");
        return !ModuleManager.INSTANCE.getAppContext().getPackageManager().queryIntentActivities(send, 0).isEmpty();
    }

    private void share(Activity activity, String path, String text, ArrayList<String> hashTags, TTDYAnchorAppInfo anchor,
                       boolean panel, TTShareEventCallback callback) {
        TTShareModel model = new TTShareModel();
        model.videoPath = path;
        model.hashTags = hashTags;
        if (path.contains("://") || path.startsWith("file:")) {
            model.videoUrl = path;
            model.videoPath = null;
            callback.onDownloadEvent(TTShareDownloadStatus.STARTED, path, model);
            File file = new File(VideoFiles.dir("share"), new File(path).getName());
            try {
                VideoFiles.copy(new URL(path).openStream(), file);
            } catch (IOException e) {
                callback.onDownloadEvent(TTShareDownloadStatus.FAILED, path, model);
                TTShareResult result = new TTShareResult();
                result.error = new GSDKError(ERROR_DOWNLOAD, "the video cannot be downloaded: " + e);
                callback.onShareResultEvent(result);
                return;
            }
            model.videoPath = file.getPath();
            callback.onDownloadEvent(TTShareDownloadStatus.SUCCEEDED, path, model);
        }
        StringBuilder desc = new StringBuilder(text == null ? "" : text);
        for (String tag : hashTags) {
            desc.append(desc.length() == 0 ? "#" : " #").append(tag);
        }
        TTShareContentModel content = new TTShareContentModel.Builder().setVideoPath(model.videoPath).setDesc(desc.toString())
                .setShareContentType(TTShareContentType.VIDEO).setShareDouYinExtendModel(new TTShareDouYinExtendModel(hashTags, null, anchor))
                .build();
        boolean[] answered = {false};
        TTShareData data = new TTShareData.Builder().setActivity(activity).setShareContentModel(content)
                .setEventCallback(new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult result) {
                        answered[0] = true;
                        callback.onShareResultEvent(result);
                    }
                }).build();
        IShareService share = ModuleManager.INSTANCE.getService(IShareService.class);
        if (panel) {
            share.shareContent(data, true);
        } else {
            share.shareContentSilent(data, false);
        }
        if (!answered[0]) {
            callback.onStatusEvent(TTShareStatus.SHARING);
        }
    }
}
