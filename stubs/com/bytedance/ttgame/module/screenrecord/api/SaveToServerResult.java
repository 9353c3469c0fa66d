// Stand-in for the vendor game SDK's uploaded highlight video: the error (code 0 is success), the
// task, the alias id and the video's url.
package com.bytedance.ttgame.module.screenrecord.api;

import com.bytedance.ttgame.base.GSDKError;

public class SaveToServerResult {
    public GSDKError gsdkError;
    public String taskId;
    public String aliasId;
    public String url;
}
