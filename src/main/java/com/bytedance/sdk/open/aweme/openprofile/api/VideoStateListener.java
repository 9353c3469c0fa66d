package com.bytedance.sdk.open.aweme.openprofile.api;

import com.bytedance.sdk.open.aweme.openprofile.videoview.VideoConstant;

/**
 * The game's listener of a played card video. States are the player's: -1 error, 1 source set,
 * 2 preparing, 3 prepared, 4 playing, 5 paused, 7 completed, 8 released.
 */
public interface VideoStateListener {
    void onError(String videoIndex, int code, String msg);

    void onVideoAction(VideoConstant.VideoActionType action);

    void onVideoState(int state);

    void onNextPlay(String videoIndex);

    void onPrePlay(String videoIndex);
}
