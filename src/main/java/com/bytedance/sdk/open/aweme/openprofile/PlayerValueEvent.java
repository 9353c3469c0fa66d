package com.bytedance.sdk.open.aweme.openprofile;

/**
 * A plugin's command that carries one number.
 */
public class PlayerValueEvent extends PlayerEvent implements PlayerCommand {
    private final Object value;

    public PlayerValueEvent(int type, int value) {
        super(type);
        this.value = value;
    }

    public PlayerValueEvent(int type, float value) {
        super(type);
        this.value = value;
    }

    @Override
    public Object getData() {
        return value;
    }
}
