// Stand-in for the vendor game SDK's short-video share extras: hashtags, mini-app card, anchor.
package com.bytedance.ttgame.module.share.api.entity;

import java.util.ArrayList;

public class TTShareDouYinExtendModel {
    public ArrayList<String> hashTags;
    public TTDYMicroAppInfo microAppInfo;
    public TTDYAnchorAppInfo anchorAppInfo;

    public TTShareDouYinExtendModel() {
    }

    public TTShareDouYinExtendModel(ArrayList<String> hashTags, TTDYMicroAppInfo microAppInfo, TTDYAnchorAppInfo anchorAppInfo) {
        this.hashTags = hashTags;
        this.microAppInfo = microAppInfo;
        this.anchorAppInfo = anchorAppInfo;
    }

    public void setHashTag(ArrayList<String> hashTags) {
        this.hashTags = hashTags;
    }

    public void setDyMicroAppInfo(TTDYMicroAppInfo microAppInfo) {
        this.microAppInfo = microAppInfo;
    }

    public void setDyAnchorAppInfo(TTDYAnchorAppInfo anchorAppInfo) {
        this.anchorAppInfo = anchorAppInfo;
    }
}
