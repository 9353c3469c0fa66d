// Stand-in for the vendor game SDK's callback of deleting an uploaded video (code 0 is success).
package com.bytedance.ttgame.module.screenrecord.api;

import com.bytedance.ttgame.base.GSDKError;

public interface DeleteVideoRecordCallback {
    void onResult(GSDKError error);
}
