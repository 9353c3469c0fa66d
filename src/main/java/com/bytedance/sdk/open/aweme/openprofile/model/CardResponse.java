package com.bytedance.sdk.open.aweme.openprofile.model;

import java.util.List;

/**
 * A card's profile as ProfileRequesterHelper reads it from the card server's answer: the server's
 * error code and message, then the decrypted profile fields.
 */
public class CardResponse {
    public int errCode;
    public String errMsg;
    public int subErrCode;
    public String subErrMsg;
    public int _cardType;
    public String _openTraceId;

    public String nickName;
    public String avatar;
    public List<String> avatarUrlList;
    public String clientName;
    public int gender;
    public String birthday;
    public int age;
    public String signature;
    public String school;
    public String location;
    public String district;
    public String city;
    public String province;
    public String country;
    public String uniqueId;
    public int shortId;
    public long followingCount;
    public long fanCount;
    public long videoDiggCount;
    public int videoCount;
    public boolean isSecret;
    public boolean hasSetCustomVideo;
    public String showType;
    public int customVideoCount;
    public int followTarget;
    public boolean authFollowStatus;
    public boolean targetAuthFollowStatus;
    public List<VideoInfo> videoList;
}
