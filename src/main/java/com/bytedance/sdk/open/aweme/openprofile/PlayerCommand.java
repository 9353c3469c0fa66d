package com.bytedance.sdk.open.aweme.openprofile;

/**
 * A command from a plugin to the player, with one value (e.g. 2009: seek to a position).
 */
public interface PlayerCommand {
    int getType();

    Object getData();
}
