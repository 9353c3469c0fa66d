// Stand-in for the vendor game SDK's callback of clipping each range of a video: its progress (0 to
// 1), then its result.
package com.bytedance.ttgame.module.screenrecord.api;

public interface SampleClipResultCallback {
    void onResult(SampleClipResult result);

    void onProgress(float progress);
}
