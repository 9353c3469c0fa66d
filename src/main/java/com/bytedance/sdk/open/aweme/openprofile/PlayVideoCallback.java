/*
 * Receives the refreshed details for the video ids that PlayVideoTask sent and rebuilds the cached
 * list in its old order. Returned videos replace their old entries, and missing ones are kept but
 * marked invalid with error 21004. The new list is cached under showCardOpenId before
 * CardRefreshTask is posted to the main thread, so the play step sees it. On failure only the
 * listener is told, and the cache is left as it was.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import com.bytedance.sdk.open.aweme.openprofile.model.VideoInfo;
import com.bytedance.sdk.open.aweme.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PlayVideoCallback implements ProfileRequesterHelper.VideoListCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    final PlayVideoTask playVideoTask;
    final List videoList;

    PlayVideoCallback(PlayVideoTask playVideoTask, List videoList) {
        this.playVideoTask = playVideoTask;
        this.videoList = videoList;
    }

    @Override
    public void onSuccess(List<? extends VideoInfo> videoInfos, JSONObject errObj) {
        if (PatchProxy.proxy(new Object[]{videoInfos, errObj}, this, changeQuickRedirect, false, "c1199b3d8d19369da74cf2cd797dde1b") != null) {
            return;
        }
        // Keyed by videoId; if two returned entries share an id, the later one wins.
        HashMap<String, VideoInfo> map = new HashMap<>();
        for (VideoInfo info : videoInfos) {
            map.put(info.videoId, info);
        }
        ArrayList<VideoInfo> newList = new ArrayList<>();
        // Walks the old list rather than the response so each video keeps its position. Old [v1,
        // v2, v3] with v1 and v3 returned becomes [new v1, v2 marked invalid, new v3], and the
        // videoPosition held by PlayVideoTask still names the same video.
        for (VideoInfo info: (List<VideoInfo>)videoList) {
            VideoInfo newInfo = map.get(info.videoId);
            if (newInfo != null) {
                newList.add(newInfo);
            } else {
                // 未返回的视频标记为失效
                info.isValid = false;
                info.videoUrlList = Collections.emptyList();
                // optString gives the message stored under this video's id, or an empty string
                // when errObj has none.
                String errMsg = errObj.optString(info.videoId);
                info.errCode = 21004;
                info.errMsg = errMsg;
                newList.add(info);
            }
        }
        ProfileCardManager.getInstance().cacheVideoList(playVideoTask.model.showCardOpenId, newList);
        ThreadUtils.postInMain(new CardRefreshTask(this));
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, "66bf542da306bf55e6ff5a0eb4a9ca8c") != null) {
            return;
        }
        if (playVideoTask.listener != null) {
            playVideoTask.listener.onError(playVideoTask.videoModel.videoIndex, errCode, errMsg);
        }
    }
}
