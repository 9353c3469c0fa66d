package com.bytedance.sdk.open.aweme.openprofile.ui.game;

/**
 * The video page in reverse landscape (its orientation is the manifest's).
 */
public class ReverseLandscapeVideoActivity extends NewVideoActivity {
}
