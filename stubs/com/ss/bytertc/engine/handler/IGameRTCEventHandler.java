// Stand-in for the ByteRTC game engine's event handler, with the types of its events (the app
// uses them unqualified in its handler). The codes are the stand-in's own.
package com.ss.bytertc.engine.handler;

import com.ss.bytertc.engine.utils.LogUtil;

import org.json.JSONObject;

public interface IGameRTCEventHandler {
    enum JoinRoomErrorCode {
        JOIN_ROOM_SUCCESS(0), INVALID_TOKEN(-1000), ROOM_NOT_FOUND(-1001);

        private final int value;

        JoinRoomErrorCode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    enum UserLeaveReasonType {
        QUIT(0), DROPPED(1);

        private final int value;

        UserLeaveReasonType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    enum ConnectionState {
        DISCONNECTED(1), CONNECTED(3), LOST(4);

        private final int value;

        ConnectionState(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    enum NetworkQuality {
        UNKNOWN(0), EXCELLENT(1), GOOD(2), POOR(3), BAD(4), VERY_BAD(5);

        private final int value;

        NetworkQuality(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    final class AudioVolumeInfoArray {
        private final String[] userNames;
        private final int[] volumes;

        public AudioVolumeInfoArray(String[] userNames, int[] volumes) {
            this.userNames = userNames;
            this.volumes = volumes;
        }

        public String[] getUserNames() {
            return userNames;
        }

        public int[] getVolumes() {
            return volumes;
        }
    }

    enum EngineWarnCode {}

    enum RoomWarnCode {}

    enum RoomErrorCode {}

    enum PerfAdjustDirection {}

    enum PerfAdjustResult {}

    enum RecordingState {}

    enum RecordingErrorCode {}

    final class RecordingProgress {
    }

    void onJoinRoomResult(String roomId, String uid, JoinRoomErrorCode errorCode, boolean rejoin, int elapsed);

    void onLeaveRoom(String roomId);

    void onUserJoined(String roomId, String uid);

    void onUserLeave(String roomId, String uid, UserLeaveReasonType reason);

    void onMicrophoneEnabled(String roomId, String uid, boolean enabled);

    void onAudioSendEnabled(String roomId, String uid, boolean enabled);

    void onSpeakerphoneEnabled(String roomId, String uid, boolean enabled);

    void onAudioVolumeIndication(String roomId, AudioVolumeInfoArray speakers, int totalVolume);

    void onConnectionStateChanged(ConnectionState state);

    void onNetworkQuality(String roomId, String uid, NetworkQuality txQuality, NetworkQuality rxQuality);

    void onLogReport(String roomId, JSONObject logContent);

    void onEngineWarning(EngineWarnCode warnCode);

    void onRoomWarning(String roomId, RoomWarnCode warnCode);

    void onRoomError(String roomId, RoomErrorCode errorCode);

    void onLoggerMessage(LogUtil.LogLevel level, String message, Throwable e);

    void onPerfAdjustResult(PerfAdjustDirection direction, PerfAdjustResult result);

    void onRecordingStateUpdate(RecordingState state, RecordingErrorCode errorCode, String savedPath);

    void onRecordingProgressUpdate(RecordingProgress progress, String savedPath);
}
