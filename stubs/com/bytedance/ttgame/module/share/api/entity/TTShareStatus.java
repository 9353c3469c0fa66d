// Stand-in for the vendor game SDK's status of a video share, with its number (mValue): SHARING
// once the video has been handed to the app that receives it.
package com.bytedance.ttgame.module.share.api.entity;

public enum TTShareStatus {
    SHARING(1);

    public final int mValue;

    TTShareStatus(int value) {
        mValue = value;
    }
}
