// Stand-in for the vendor game SDK's callback of a prepared screen recorder.
package com.bytedance.ttgame.module.screenrecord.api;

public interface ScreenRecordCallback {
    void onPrepareResult(boolean permissionAllowed);

    void onResult(ScreenRecordResult result);
}
