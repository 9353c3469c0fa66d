// Stand-in for the vendor game SDK's answer with a highlight task's progress (0 to 1).
package com.bytedance.ttgame.module.screenrecord.api;

import com.bytedance.ttgame.base.GSDKError;

public interface IProgressCallback {
    void onResult(GSDKError error, String aliasId, float progress);
}
