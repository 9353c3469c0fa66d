// Stand-in for the vendor game SDK's callback of uploading a highlight video: its progress (0 to
// 1), then its result.
package com.bytedance.ttgame.module.screenrecord.api;

public interface SaveToServerCallback {
    void onResult(SaveToServerResult result);

    void onProgress(float progress);
}
