// Stand-in for the vendor game SDK's push configuration, built by the push module from the SDK
// config. The push SDK stand-in reads only its notification channel and red-badge switch, so the
// builder keeps those and takes the other settings (app and channel ids, hosts, wake-up black list,
// badge times and strategy, permission, foreground and subprocess switches) without keeping them.
package com.bytedance.ttgame.module.push.api;

import java.util.List;

public class PushConfig {
    String channelId;
    String channelName;
    boolean showRedBadge;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public boolean isShowRedBadge() {
        return showRedBadge;
    }

    public static class Builder {
        private final PushConfig config = new PushConfig();

        public Builder(String appName) {
        }

        public Builder pushAid(int value) {
            return this;
        }

        public Builder fakeAppId(int value) {
            return this;
        }

        public Builder applogChannel(String value) {
            return this;
        }

        public Builder pushChannelId(String value) {
            config.channelId = value;
            return this;
        }

        public Builder pushChannelName(String value) {
            config.channelName = value;
            return this;
        }

        public Builder awakenBlackList(List<String> value) {
            return this;
        }

        public Builder setAppOverseaHost(String value) {
            return this;
        }

        public Builder setAppDomesticHost(String value) {
            return this;
        }

        public Builder showRedBadge(boolean value) {
            config.showRedBadge = value;
            return this;
        }

        public Builder showRedTime(int value) {
            return this;
        }

        public Builder setRedBadgeStrategy(String value) {
            return this;
        }

        public Builder autoRequestPermission(boolean value) {
            return this;
        }

        public Builder enableForegroundPush(boolean value) {
            return this;
        }

        public Builder disablePushSubprocess(boolean value) {
            return this;
        }

        public PushConfig build() {
            return config;
        }
    }
}
