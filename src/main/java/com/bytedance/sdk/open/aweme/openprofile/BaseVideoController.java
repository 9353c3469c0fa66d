package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;

import com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoGestureSupportViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's plugin host: events of the player go to every plugin, in the order of their
 * priority (so the views of the higher ones lie on top); the plugins' commands come back through
 * their EventDispatcher to onPlayerEvent and onPlayerCommand.
 */
public abstract class BaseVideoController {
    private final List<BasePlugin> plugins = new ArrayList<>();
    private final EventDispatcher eventDispatcher = new EventDispatcher(this);

    public void addPlugin(BasePlugin plugin) {
        plugin.attach(this);
        int at = 0;
        while (at < plugins.size() && plugins.get(at).getPriority() <= plugin.getPriority()) {
            at++;
        }
        plugins.add(at, plugin);
    }

    public void clearPlugins() {
        for (BasePlugin plugin : plugins) {
            plugin.onReset();
        }
        plugins.clear();
    }

    /** Gives the event to each plugin. */
    public void dispatchEvent(VideoEvent event) {
        for (BasePlugin plugin : new ArrayList<>(plugins)) {
            plugin.handleVideoEvent(event);
        }
    }

    public void sendEvent(PlayerEvent event) {
        dispatchEvent(event);
    }

    EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    /** A plugin's command by its code. */
    public void onPlayerEvent(int event) {
    }

    /** A plugin's command with a value. */
    public void onPlayerCommand(PlayerCommand command) {
    }

    public abstract Context getContext();

    /** The view that the plugins put their views in. */
    public abstract VideoGestureSupportViewGroup getGestureContainer();

    public abstract void release();
}
