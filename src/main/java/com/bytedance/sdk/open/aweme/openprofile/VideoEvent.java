package com.bytedance.sdk.open.aweme.openprofile;

import android.os.Bundle;

/**
 * An event of the player to its plugins: a type and its values.
 */
public class VideoEvent {
    private final int type;
    private Bundle extras;

    public VideoEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setBundle(Bundle bundle) {
        extras = bundle;
    }
}
