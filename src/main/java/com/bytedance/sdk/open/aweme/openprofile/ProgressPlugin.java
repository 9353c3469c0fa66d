package com.bytedance.sdk.open.aweme.openprofile;

/**
 * The progress part of the player. The bars that show the progress are ToolbarPlugin's (the
 * bottom bar and the slim progress bar), so this plugin has no view of its own.
 */
public class ProgressPlugin extends BasePlugin {
}
