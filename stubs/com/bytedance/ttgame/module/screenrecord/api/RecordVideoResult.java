// Stand-in for the vendor game SDK's recorded video: the error (code 0 is success), its tag, length
// in milliseconds, start time, settings and the bitrate it was recorded at.
package com.bytedance.ttgame.module.screenrecord.api;

import com.bytedance.ttgame.base.GSDKError;

public class RecordVideoResult {
    public GSDKError gsdkError;
    public String videoTag;
    public long duration;
    public long startTime;
    public RecordConfig config;
    public int bitrate;
}
