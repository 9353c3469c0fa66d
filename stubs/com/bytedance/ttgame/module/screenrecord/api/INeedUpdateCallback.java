// Stand-in for the vendor game SDK's answer whether the editing material needs an update, and its
// size in bytes.
package com.bytedance.ttgame.module.screenrecord.api;

import com.bytedance.ttgame.base.GSDKError;

public interface INeedUpdateCallback {
    void onResult(boolean needUpdate, long size);

    void onError(GSDKError error);
}
