// Stand-in for the vendor game SDK's log-upload callback.
package com.bytedance.ttgame.main.internal.log;

public interface IGLogUploadCallback {
    void onCallback(boolean isSuccess, int reason);
}
