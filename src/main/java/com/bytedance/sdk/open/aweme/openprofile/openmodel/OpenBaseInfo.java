package com.bytedance.sdk.open.aweme.openprofile.openmodel;

/**
 * The profile part of the card data.
 */
public class OpenBaseInfo {
    public String nickName;
    public String avatar;
    public String location;
    public String city;
    public String province;
    public String country;
    public String clientName;
    public long fanCount;
    public long videoDiggCount;
    public int gender;
    public boolean isSecret;
    public String school;
    public String birthday;
    public boolean hasSetCustomVideo;
    public String showType;
    public int customVideoCount;
    public int followTarget;
    public boolean authFollowStatus;
    public boolean targetAuthFollowStatus;
}
