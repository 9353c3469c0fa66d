package com.bytedance.sdk.open.aweme.openprofile.openmodel;

import android.util.Pair;

import com.bytedance.sdk.open.aweme.openprofile.api.OpenProfileApi;

/**
 * Which card video the game plays and how: full screen or in the float window (at floatWindowPos,
 * x and y in pixels, when given); orientation of the full screen: 0 as the device is turned,
 * 1 landscape, 3 reverse landscape.
 */
public class GamePlayVideoModel {
    public String videoIndex;
    public OpenProfileApi.PlayMode playMode = OpenProfileApi.PlayMode.FLOAT_WINDOW;
    public int orientation;
    public Pair<Integer, Integer> floatWindowPos;
}
