package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;

/**
 * The error part of the player. The error page and its retry are VideoLoadingPlugin's, so this
 * plugin has no view of its own.
 */
public class ErrorPlugin extends BasePlugin {
    public ErrorPlugin(Context context) {
    }
}
