package com.bytedance.sdk.open.aweme.openprofile.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One video of a card, as the card server describes it (read with Gson). videoIndex is the key
 * that the game plays it by, made by ProfileRequesterHelper; isValid, errCode and errMsg mark a
 * video that the server no longer gives play data for.
 */
public class VideoInfo {
    @SerializedName("video_id")
    public String videoId;
    public String videoIndex;
    public boolean isValid = true;
    @SerializedName("video_url_list")
    public List<String> videoUrlList;
    @SerializedName("cover_url_list")
    public List<String> coverUrlList;
    @SerializedName("err_code")
    public int errCode;
    @SerializedName("err_msg")
    public String errMsg;
    @SerializedName("is_top")
    public boolean isTop;
    @SerializedName("collect_count")
    public long collectCount;
    @SerializedName("digg_count")
    public long diggCount;
    @SerializedName("comment_count")
    public long commentCount;
    @SerializedName("video_width")
    public int videoWidth;
    @SerializedName("video_height")
    public int videoHeight;
}
