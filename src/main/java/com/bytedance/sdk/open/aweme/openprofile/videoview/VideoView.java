package com.bytedance.sdk.open.aweme.openprofile.videoview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bytedance.sdk.open.aweme.openprofile.PlayerEvent;
import com.bytedance.sdk.open.aweme.openprofile.PlayerState;
import com.bytedance.sdk.open.aweme.openprofile.ProfileVideoView;
import com.bytedance.sdk.open.aweme.openprofile.ToolbarPlugin;
import com.bytedance.sdk.open.aweme.openprofile.VideoLoadingPlugin;

/**
 * The full-screen player of the video page: a ProfileVideoView with its bars and loading view.
 */
public class VideoView extends FrameLayout {
    private final ProfileVideoView controller;
    private boolean prepared;
    private boolean playingBeforePause;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new ProfileVideoView(context);
    }

    public ProfileVideoView getController() {
        return controller;
    }

    /** Puts the player, full screen, into this view; once. */
    public void prepare() {
        if (prepared) {
            return;
        }
        prepared = true;
        controller.addPlugin(new ToolbarPlugin());
        controller.addPlugin(new VideoLoadingPlugin());
        controller.attachToContainer(getContext(), this);
        Bundle fullscreen = new Bundle();
        fullscreen.putBoolean("fullscreen", true);
        controller.dispatchEvent(new PlayerEvent(202, fullscreen));
    }

    public void play(String url, boolean autoPlay) {
        PlayerState state = new PlayerState();
        state.videoUrl = url;
        state.isAutoPlay = autoPlay;
        bindVideoModel(state);
    }

    /** Shows the item and plays it. */
    public void bindVideoModel(PlayerState model) {
        prepare();
        controller.setVideoModel(model);
        controller.startPlayback();
    }

    public void pause() {
        playingBeforePause = controller.isPlaying();
        controller.pause();
    }

    /** Goes on playing what pause() stopped. */
    public void resume() {
        if (playingBeforePause) {
            controller.startPlayback();
        }
    }

    public void release() {
        controller.release();
    }
}
