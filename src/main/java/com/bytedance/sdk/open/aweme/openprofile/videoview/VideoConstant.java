package com.bytedance.sdk.open.aweme.openprofile.videoview;

public final class VideoConstant {
    private VideoConstant() {
    }

    /** What the user did with the player. */
    public enum VideoActionType {
        CLOSE,
        REPLAY,
        JUMP_TO_FULLSCREEN,
        JUMP_TO_FLOAT_WINDOW
    }
}
