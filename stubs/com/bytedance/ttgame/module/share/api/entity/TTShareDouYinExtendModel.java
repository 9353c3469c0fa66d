// Stand-in for the vendor game SDK's short-video share extras: hashtags, mini-app card, anchor.
package com.bytedance.ttgame.module.share.api.entity;

import java.util.ArrayList;

public class TTShareDouYinExtendModel {
    public final ArrayList<String> hashTags;
    public final TTDYMicroAppInfo microAppInfo;
    public final TTDYAnchorAppInfo anchorAppInfo;

    public TTShareDouYinExtendModel(ArrayList<String> hashTags, TTDYMicroAppInfo microAppInfo, TTDYAnchorAppInfo anchorAppInfo) {
        this.hashTags = hashTags;
        this.microAppInfo = microAppInfo;
        this.anchorAppInfo = anchorAppInfo;
    }
}
