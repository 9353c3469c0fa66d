// Stand-in for the vendor game SDK's range of a video in seconds, with the highlight's name and
// ids when it is one.
package com.bytedance.ttgame.module.screenrecord.api;

public class ReplayRangeInfo {
    public float startTime;
    public float endTime;
    public String uniqueName;
    public String aliasId;
    public String highlightName;

    public ReplayRangeInfo(float startTime, float endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public ReplayRangeInfo(float startTime, float endTime, String uniqueName, String aliasId, String highlightName) {
        this(startTime, endTime);
        this.uniqueName = uniqueName;
        this.aliasId = aliasId;
        this.highlightName = highlightName;
    }
}
