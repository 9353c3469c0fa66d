// Stand-in for the vendor game SDK's result of a screen recording: the error (code 0 is success),
// the recording's video tag and its length in milliseconds.
package com.bytedance.ttgame.module.screenrecord.api;

import com.bytedance.ttgame.base.GSDKError;

public class ScreenRecordResult {
    public GSDKError gsdkError;
    public String videoTag;
    public long duration;
}
