package com.lannorio.rtc;

/**
 * Receives the room and audio events of the real-time voice engine started through
 * NewRTCAgent.initRTVoice.
 */
public interface RTCListener {
    /**
     * @param success   true when joining the room succeeded
     * @param errorCode the engine's join result code
     * @param extra     JSON with uid, roomId, elapsed and isRejoined
     */
    void onSelfJoinResult(boolean success, int errorCode, String extra);

    void onSelfLeaveRoom(String roomId);

    void onUserJoined(String roomId, String uid);

    /**
     * @param reason the engine's leave reason as an int
     */
    void onUserLeave(String roomId, int reason, String uid);

    void onMicrophoneEnabled(String roomId, boolean enabled, String uid);

    void onAudioSendEnabled(String roomId, String uid, boolean enabled);

    void onSpeakerphoneEnabled(String roomId, String uid, boolean enabled);

    /**
     * @param speakersInfo JSON with speakers_info (uid and volume per user) and total_volume
     */
    void onAudioVolumeIndication(String roomId, String speakersInfo);

    void onConnectionStateChanged(int state);

    void onNetworkQuality(String roomId, String uid, int txQuality, int rxQuality);
}
