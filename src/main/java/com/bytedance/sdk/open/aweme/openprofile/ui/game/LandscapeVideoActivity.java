package com.bytedance.sdk.open.aweme.openprofile.ui.game;

/**
 * The video page in landscape (its orientation is the manifest's).
 */
public class LandscapeVideoActivity extends NewVideoActivity {
}
