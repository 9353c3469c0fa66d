package com.bytedance.sdk.open.aweme.openprofile;

/**
 * How a plugin talks to its player: a code or a command goes to the player, another event to the
 * other plugins.
 */
public class EventDispatcher {
    private final BaseVideoController controller;

    EventDispatcher(BaseVideoController controller) {
        this.controller = controller;
    }

    public void dispatchEvent(int event) {
        controller.onPlayerEvent(event);
    }

    public void dispatchEvent(PlayerEvent event) {
        if (event instanceof PlayerCommand) {
            controller.onPlayerCommand((PlayerCommand) event);
        } else {
            controller.dispatchEvent(event);
        }
    }
}
