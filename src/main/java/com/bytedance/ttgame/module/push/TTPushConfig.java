package com.bytedance.ttgame.module.push;

import java.util.List;

/**
 * The "push" section of the SDK config, as Gson reads it: an absent key stays null.
 */
public class TTPushConfig {
    public Boolean enable;
    public String pushAppName;
    public String pushChannelId;
    public String pushChannelName;
    public List<String> pushBlackList;
    public String appOverseaHost;
    public String appDomesticHost;
    public Boolean redBadgeShow;
    public Integer redMaxShowTimes;
    public String redShowStrategy;
    public Boolean autoRequestPermission;
    public Boolean enableForegroundPush;
    public Boolean disablePushSubprocess;
}
