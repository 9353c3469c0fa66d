package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;

import com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoGestureSupportViewGroup;

/**
 * A part of the player's screen (bars, loading, poster) that follows the player's events. The
 * base keeps whether the player is full screen (event 202).
 */
public abstract class BasePlugin {
    private BaseVideoController controller;
    private boolean fullscreen;

    void attach(BaseVideoController controller) {
        this.controller = controller;
    }

    /** Returns whether the event was used. */
    public boolean handleVideoEvent(VideoEvent event) {
        if (event != null && event.getType() == 202 && event.getExtras() != null) {
            fullscreen = event.getExtras().getBoolean("fullscreen");
        }
        return false;
    }

    public int getPriority() {
        return getPluginType();
    }

    public int getPluginType() {
        return 0;
    }

    public void onReset() {
    }

    public Context getContext() {
        return controller == null ? null : controller.getContext();
    }

    public VideoGestureSupportViewGroup getContainer() {
        return controller == null ? null : controller.getGestureContainer();
    }

    public EventDispatcher getEventDispatcher() {
        return controller == null ? null : controller.getEventDispatcher();
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /** Whether the bottom bar stays hidden even when the bars show. */
    public boolean shouldHideBottomBar() {
        return false;
    }
}
