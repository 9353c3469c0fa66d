/*
 * Carries the arguments of one playVideo call onto the ThreadUtils task and starts the refresh of
 * the cached video list. run collects the ids of the cached videos in order and asks
 * requestHandler.requestVideoList for current data. It passes itself and the old list to
 * PlayVideoCallback, which rebuilds the cache and posts CardRefreshTask.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.openprofile.api.VideoStateListener;
import com.bytedance.sdk.open.aweme.openprofile.model.VideoInfo;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.GamePlayVideoModel;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.RequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class PlayVideoTask implements Runnable{
    public static ChangeQuickRedirect changeQuickRedirect;

    final OpenProfileImpl openProfileImpl;
    final RequestModel model;
    final Activity activity;
    final int videoPosition;
    final GamePlayVideoModel videoModel;
    final VideoStateListener listener;

    PlayVideoTask(OpenProfileImpl openProfileImpl, RequestModel model, Activity activity, int videoPosition, GamePlayVideoModel videoModel, VideoStateListener listener){
        this.openProfileImpl = openProfileImpl;
        this.model = model;
        this.activity = activity;
        this.videoPosition = videoPosition;
        this.videoModel = videoModel;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ba269c7ff31f7ff17adcb7d9b22942e2") != null) {
            return;
        }
        // The list is read again here rather than taken from playVideo, so it reflects whatever is
        // cached when the task runs.
        List<VideoInfo> videoInfos = ProfileCardManager.getInstance().getVideoList(model.showCardOpenId);
        ArrayList<String> videoIds = new ArrayList<>();
        for (VideoInfo info : videoInfos) {
            videoIds.add(info.videoId);
        }
        // The old list goes to the callback so it can keep the original order and mark the videos
        // the response leaves out.
        openProfileImpl.requestHandler.requestVideoList(activity, model, videoIds, new PlayVideoCallback(this, videoInfos));
    }
}
