// Stand-in for the vendor game SDK's push configuration, built by the push module from the SDK
// config; the push SDK stand-in reads its notification channel and red-badge switch.
package com.bytedance.ttgame.module.push.api;

import java.util.List;

public class PushConfig {
    String appName;
    int pushAid;
    int fakeAppId;
    String applogChannel;
    String channelId;
    String channelName;
    List<String> awakenBlackList;
    String appOverseaHost;
    String appDomesticHost;
    boolean showRedBadge;
    int showRedTime;
    String redBadgeStrategy;
    boolean autoRequestPermission;
    boolean enableForegroundPush;
    boolean disablePushSubprocess;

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
            config.appName = appName;
        }

        public Builder pushAid(int value) {
            config.pushAid = value;
            return this;
        }

        public Builder fakeAppId(int value) {
            config.fakeAppId = value;
            return this;
        }

        public Builder applogChannel(String value) {
            config.applogChannel = value;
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
            config.awakenBlackList = value;
            return this;
        }

        public Builder setAppOverseaHost(String value) {
            config.appOverseaHost = value;
            return this;
        }

        public Builder setAppDomesticHost(String value) {
            config.appDomesticHost = value;
            return this;
        }

        public Builder showRedBadge(boolean value) {
            config.showRedBadge = value;
            return this;
        }

        public Builder showRedTime(int value) {
            config.showRedTime = value;
            return this;
        }

        public Builder setRedBadgeStrategy(String value) {
            config.redBadgeStrategy = value;
            return this;
        }

        public Builder autoRequestPermission(boolean value) {
            config.autoRequestPermission = value;
            return this;
        }

        public Builder enableForegroundPush(boolean value) {
            config.enableForegroundPush = value;
            return this;
        }

        public Builder disablePushSubprocess(boolean value) {
            config.disablePushSubprocess = value;
            return this;
        }

        public PushConfig build() {
            return config;
        }
    }
}
