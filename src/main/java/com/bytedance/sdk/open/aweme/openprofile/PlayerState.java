package com.bytedance.sdk.open.aweme.openprofile;

import java.io.Serializable;

/**
 * What the player shows for one item: its video, its buttons and its error. The Kotlin files name
 * it VideoModel.
 */
public class PlayerState implements Serializable {
    public String videoUrl;
    public boolean isAutoPlay = true;
    public boolean hasNext;
    public boolean hasPrevious;
    /** Played from the float window: full screen offers the way back to it. */
    public boolean isFloatWindow;
    public boolean fromFloatWindow;
    public boolean closing;
    /** The item cannot be played; errorMessage is shown instead. */
    public boolean hasError;
    public String errorMessage;

    public boolean loop;
    public boolean restart;
    public boolean resume;
    public boolean forceReload;
    public String objectFit = "contain";
    public boolean seekGestureEnabled;
    public boolean showControls = true;
    public boolean muted;
    public boolean posterPlayEnable = true;
    public boolean showBackground;
    public String backgroundUrl;

    public boolean keepStateOnSeek() {
        return false;
    }

    public boolean showCenterPlayBtn() {
        return true;
    }

    public boolean showBottomPlayBtn() {
        return true;
    }

    /** The bottom bar has no full-screen, mute or speed buttons. */
    public boolean showFullScreenBtn() {
        return false;
    }

    public boolean showMuteBtn() {
        return false;
    }

    public boolean showSpeedControlBtn() {
        return false;
    }

    public boolean showPreviousBtn() {
        return hasPrevious;
    }

    public boolean showNextBtn() {
        return hasNext;
    }

    public boolean showZoomOutBtn() {
        return isFloatWindow;
    }
}
