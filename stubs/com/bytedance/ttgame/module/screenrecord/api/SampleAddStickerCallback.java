// Stand-in for the vendor game SDK's callback of adding stickers to a video: its progress (0 to 1),
// then its result.
package com.bytedance.ttgame.module.screenrecord.api;

public interface SampleAddStickerCallback {
    void onResult(SampleStickerResult result);

    void onProgress(float progress);
}
