package com.lannorio.voice;

/**
 * Callback type passed to RTCVoiceAgent.joinRoom for the events of the joined room. The argument
 * order differs between methods; each follows its callers.
 */
public interface JoinRtRoomListener {
    /**
     * @param success true when the room was joined
     * @param code    the error code on failure
     * @param message the error message on failure, or the join result as JSON on success
     */
    void onSelfJoinResult(boolean success, int code, String message);

    void onUserJoined(String userId, int reason);

    void onSelfLeaveRoom();

    void onUserOffline(int reason, String userId);

    void onUserMuteAudio(boolean muted, String userId);

    void onNetworkQuality(String userId, int txQuality, int rxQuality);

    /**
     * @param speakersInfo JSON with speakers_info (uid and volume per speaker) and total_volume
     */
    void onAudioVolumeIndication(String speakersInfo);

    void onMuteAllRemoteAudio(String groupId, boolean muted);

    void onConnectionLost();
}
