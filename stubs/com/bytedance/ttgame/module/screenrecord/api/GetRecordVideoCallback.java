// Stand-in for the vendor game SDK's callback with a recorded video.
package com.bytedance.ttgame.module.screenrecord.api;

public interface GetRecordVideoCallback {
    void onResult(RecordVideoResult result);
}
