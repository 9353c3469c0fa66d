// Stand-in for the vendor game SDK's result of a video edit: the error (code 0 is success), the
// task id and the output video.
package com.bytedance.ttgame.module.screenrecord.api;

import com.bytedance.ttgame.base.GSDKError;

public class SimpleProcessResult {
    public GSDKError gsdkError;
    public String taskId;
    public String outputPath;
}
