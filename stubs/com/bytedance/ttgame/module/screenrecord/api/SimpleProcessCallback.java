// Stand-in for the vendor game SDK's callback of an edit with background music or a whole edit: its
// progress (0 to 1), then its result.
package com.bytedance.ttgame.module.screenrecord.api;

public interface SimpleProcessCallback {
    void onResult(SimpleProcessResult result);

    void onProgress(float progress);
}
