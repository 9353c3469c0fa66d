package com.bytedance.sdk.open.aweme.openprofile.videoview.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The player's view: the video at the bottom (the media root) and the plugins' container over it.
 */
public class VideoContainerView extends FrameLayout {
    private final FrameLayout mediaRoot;
    private final VideoGestureSupportViewGroup pluginMainContainer;
    private VideoPlayerView videoView;

    public VideoContainerView(Context context) {
        super(context);
        mediaRoot = new FrameLayout(context);
        addView(mediaRoot, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pluginMainContainer = new VideoGestureSupportViewGroup(context);
        addView(pluginMainContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewGroup getMediaRootView() {
        return mediaRoot;
    }

    public void setVideoView(VideoPlayerView videoView) {
        this.videoView = videoView;
    }

    public VideoGestureSupportViewGroup getPluginMainContainer() {
        return pluginMainContainer;
    }
}
