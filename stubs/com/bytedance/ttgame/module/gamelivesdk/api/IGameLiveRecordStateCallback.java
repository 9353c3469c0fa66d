// Stand-in for the vendor game SDK's callback for the state of a local live recording.
package com.bytedance.ttgame.module.gamelivesdk.api;

public interface IGameLiveRecordStateCallback {
    void onRecordStateChanged(int state, int err, String errStr);
}
