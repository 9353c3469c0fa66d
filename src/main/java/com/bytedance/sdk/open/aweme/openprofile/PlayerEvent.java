package com.bytedance.sdk.open.aweme.openprofile;

import android.os.Bundle;

/**
 * An event that the player or a plugin sends, with its values.
 */
public class PlayerEvent extends VideoEvent {
    public PlayerEvent(int type) {
        super(type);
    }

    public PlayerEvent(int type, Bundle bundle) {
        super(type);
        setBundle(bundle);
    }

    public void setData(Bundle bundle) {
        setBundle(bundle);
    }
}
