// Stand-in for the vendor game SDK's real-time voice room callback.
package com.bytedance.ttgame.module.rtc.api;

import com.bytedance.ttgame.base.GSDKError;

public interface AudioCallback {
    void onSuccess(AudioResult result);

    void onError(GSDKError error);

    void onUserJoined(String uid, int elapsed);

    void onLeaveChannel();

    void onUserOffline(String uid, int reason);

    void onUserMuteAudio(String uid, boolean muted);

    void onNetworkQuality(String uid, int txQuality, int rxQuality);

    void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume);

    void onMuteAllRemoteAudio(String roomId, boolean muted);

    void onConnectionLost();
}
