// Stand-in for the vendor game SDK's share channel. Here a channel is the package name of the app
// that the content goes to.
package com.bytedance.ttgame.module.share.api.panel;

public class TTShareItemType {
    public final String channel;

    private TTShareItemType(String channel) {
        this.channel = channel;
    }

    public static TTShareItemType getShareItemType(String channel) {
        return new TTShareItemType(channel);
    }

    public static String getChannel(TTShareItemType type) {
        return type == null ? null : type.channel;
    }
}
