// Stand-in for the vendor game SDK's callback of cutting ranges out of a video: its progress (0 to
// 1), then its result.
package com.bytedance.ttgame.module.screenrecord.api;

public interface SampleCutResultCallback {
    void onResult(SampleCutResult result);

    void onProgress(float progress);
}
