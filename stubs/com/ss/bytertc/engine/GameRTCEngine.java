// Stand-in for the ByteRTC game engine, whose RTC servers are not rebuilt here: rooms, tokens and
// the other users come from the run's rtc_rooms.json (RtcRoomData). It keeps the rooms joined and
// in each the microphone, audio send, speaker, audio receive, volumes, receive range and position
// that the calls give (an orientation is checked but not kept), and calls back from them on the
// main thread: join results, the room's users, the switches, the connection state and, in a room
// whose volume indication interval is set, the volumes heard after each change (the other users'
// volumes under the playback volumes, the speaker, the receive switches and, with range audio, the
// receive range; the local user's from the microphone stand-in while the microphone is on and its
// audio sent). What the room's data says happens after the join happens then: a user leaves
// (quits or drops), a user's network quality is reported, or the connection is lost (LOST; no other
// user is heard until the engine connects again).
// A call that cannot run returns a negative code of its own.
package com.ss.bytertc.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.ss.bytertc.engine.game.GameRTCEngineConfig;
import com.ss.bytertc.engine.game.GameRTCOrientationInfo;
import com.ss.bytertc.engine.game.GameRTCPositionInfo;
import com.ss.bytertc.engine.game.GameRTCReceiveRange;
import com.ss.bytertc.engine.game.GameRTCRoomConfig;
import com.ss.bytertc.engine.handler.IGameRTCEventHandler;
import com.ss.bytertc.engine.handler.IGameRTCEventHandler.AudioVolumeInfoArray;
import com.ss.bytertc.engine.handler.IGameRTCEventHandler.ConnectionState;
import com.ss.bytertc.engine.handler.IGameRTCEventHandler.JoinRoomErrorCode;
import com.ss.bytertc.engine.handler.IGameRTCEventHandler.NetworkQuality;
import com.ss.bytertc.engine.handler.IGameRTCEventHandler.UserLeaveReasonType;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GameRTCEngine {
    public static final int ERROR_DESTROYED = -301;
    public static final int ERROR_IN_ROOM = -302;
    public static final int ERROR_NOT_IN_ROOM = -303;
    public static final int ERROR_BAD_TOKEN = -304;
    public static final int ERROR_BAD_VALUE = -305;
    public static final int ERROR_UNKNOWN_USER = -306;

    private static final String TAG = "bytertc.GameRTCEngine";
    private static GameRTCEngine engine;

    public enum AudioScenarioType {
        COMMUNICATION, MEDIA, GAME_STREAMING
    }

    private static final class Room {
        final String uid;
        final GameRTCRoomConfig config;
        final JSONObject users;
        boolean microphone;
        boolean audioSend;
        boolean speakerphone = true;
        final Set<String> notReceived = new HashSet<>();
        final Map<String, Integer> userVolumes = new HashMap<>();
        GameRTCReceiveRange range;
        GameRTCPositionInfo position;

        Room(String uid, GameRTCRoomConfig config, JSONObject users) {
            this.uid = uid;
            this.config = config;
            this.users = users;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IGameRTCEventHandler events;
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private boolean destroyed;
    private boolean lost;
    private int recordingVolume = 100;
    private int playbackVolume = 100;
    private AudioScenarioType scenario = AudioScenarioType.COMMUNICATION;

    private GameRTCEngine(IGameRTCEventHandler events) {
        this.events = events;
    }

    /**
     * A new engine in place of the one before; null without an app id.
     */
    public static synchronized GameRTCEngine create(Context context, GameRTCEngineConfig config, IGameRTCEventHandler handler, String appId) {
        if (TextUtils.isEmpty(appId)) {
            Log.e(TAG, "no engine without an app id");
            return null;
        }
        destroy();
        engine = new GameRTCEngine(handler);
        return engine;
    }

    public static synchronized void destroy() {
        if (engine != null) {
            engine.destroyed = true;
            engine.handler.removeCallbacksAndMessages(null);
            engine = null;
        }
    }

    public static String getSdkVersion() {
        return "3.0.0-standin";
    }

    private void post(Runnable event) {
        handler.post(() -> {
            if (!destroyed) {
                event.run();
            }
        });
    }

    private int fail(int code, String why) {
        Log.w(TAG, why + " (" + code + ")");
        return code;
    }

    /**
     * The code of why a call on the room cannot run, or 0.
     */
    private int check(String roomId) {
        return destroyed ? fail(ERROR_DESTROYED, "the engine is destroyed")
                : !rooms.containsKey(roomId) ? fail(ERROR_NOT_IN_ROOM, "not in room " + roomId) : 0;
    }

    private int check(String roomId, String uid) {
        int code = check(roomId);
        return code != 0 ? code : rooms.get(roomId).users.has(uid) ? 0 : fail(ERROR_UNKNOWN_USER, "no user " + uid + " in room " + roomId);
    }

    public int joinRoom(String roomId, String uid, String token, GameRTCRoomConfig config) {
        if (destroyed) {
            return fail(ERROR_DESTROYED, "the engine is destroyed");
        }
        if (rooms.containsKey(roomId)) {
            return fail(ERROR_IN_ROOM, "already in room " + roomId);
        }
        JSONObject room = RtcRoomData.room(roomId);
        JoinRoomErrorCode result = room == null ? JoinRoomErrorCode.ROOM_NOT_FOUND
                : !token.equals(room.optString("token")) ? JoinRoomErrorCode.INVALID_TOKEN : JoinRoomErrorCode.JOIN_ROOM_SUCCESS;
        if (result != JoinRoomErrorCode.JOIN_ROOM_SUCCESS) {
            post(() -> events.onJoinRoomResult(roomId, uid, result, false, 0));
            return 0;
        }
        boolean first = rooms.isEmpty();
        Room joined = new Room(uid, config, RtcRoomData.users(room));
        rooms.put(roomId, joined);
        post(() -> events.onJoinRoomResult(roomId, uid, result, false, 0));
        if (first) {
            lost = false;
            post(() -> events.onConnectionStateChanged(ConnectionState.CONNECTED));
        }
        for (Iterator<String> users = RtcRoomData.users(room).keys(); users.hasNext(); ) {
            String user = users.next();
            post(() -> events.onUserJoined(roomId, user));
        }
        indicate(roomId);
        for (RtcRoomData.Event event : RtcRoomData.events(room)) {
            handler.postAtTime(() -> happen(roomId, joined, event), joined, SystemClock.uptimeMillis() + event.at);
        }
        return 0;
    }

    private void happen(String roomId, Room room, RtcRoomData.Event event) {
        switch (event.kind) {
            case "lost":
                lost = true;
                events.onConnectionStateChanged(ConnectionState.LOST);
                rooms.keySet().forEach(this::indicate);
                break;
            case "quality":
                events.onNetworkQuality(roomId, event.uid, quality(event.tx), quality(event.rx));
                break;
            default:
                room.users.remove(event.uid);
                room.notReceived.remove(event.uid);
                events.onUserLeave(roomId, event.uid, event.kind.equals("leave") ? UserLeaveReasonType.QUIT : UserLeaveReasonType.DROPPED);
                indicate(roomId);
                break;
        }
    }

    private static NetworkQuality quality(int value) {
        for (NetworkQuality quality : NetworkQuality.values()) {
            if (quality.value() == value) {
                return quality;
            }
        }
        return NetworkQuality.UNKNOWN;
    }

    public int leaveRoom(String roomId) {
        int code = check(roomId);
        if (code != 0) {
            return code;
        }
        handler.removeCallbacksAndMessages(rooms.remove(roomId));
        post(() -> events.onLeaveRoom(roomId));
        if (rooms.isEmpty()) {
            post(() -> events.onConnectionStateChanged(ConnectionState.DISCONNECTED));
        }
        return 0;
    }

    public int updateToken(String roomId, String token) {
        int code = check(roomId);
        JSONObject room = RtcRoomData.room(roomId);
        return code != 0 ? code : room != null && token.equals(room.optString("token")) ? 0
                : fail(ERROR_BAD_TOKEN, "the token does not admit to room " + roomId);
    }

    public int enableMicrophone(String roomId, boolean enable) {
        int code = check(roomId);
        if (code == 0) {
            Room room = rooms.get(roomId);
            room.microphone = enable;
            post(() -> events.onMicrophoneEnabled(roomId, room.uid, enable));
            indicate(roomId);
        }
        return code;
    }

    public int enableAudioSend(String roomId, boolean enable) {
        int code = check(roomId);
        if (code == 0) {
            Room room = rooms.get(roomId);
            room.audioSend = enable;
            post(() -> events.onAudioSendEnabled(roomId, room.uid, enable));
            indicate(roomId);
        }
        return code;
    }

    public int enableSpeakerphone(String roomId, boolean enable) {
        int code = check(roomId);
        if (code == 0) {
            Room room = rooms.get(roomId);
            room.speakerphone = enable;
            post(() -> events.onSpeakerphoneEnabled(roomId, room.uid, enable));
            indicate(roomId);
        }
        return code;
    }

    public int enableAudioReceive(String roomId, String uid, boolean enable) {
        int code = check(roomId, uid);
        if (code == 0) {
            if (enable) {
                rooms.get(roomId).notReceived.remove(uid);
            } else {
                rooms.get(roomId).notReceived.add(uid);
            }
            indicate(roomId);
        }
        return code;
    }

    public int setRecordingVolume(int volume) {
        if (destroyed || volume < 0 || volume > 400) {
            return fail(destroyed ? ERROR_DESTROYED : ERROR_BAD_VALUE, "no recording volume " + volume);
        }
        recordingVolume = volume;
        rooms.keySet().forEach(this::indicate);
        return 0;
    }

    public int setPlaybackVolume(int volume) {
        if (destroyed || volume < 0 || volume > 400) {
            return fail(destroyed ? ERROR_DESTROYED : ERROR_BAD_VALUE, "no playback volume " + volume);
        }
        playbackVolume = volume;
        rooms.keySet().forEach(this::indicate);
        return 0;
    }

    public int setRemoteAudioPlaybackVolume(String roomId, String uid, int volume) {
        int code = check(roomId, uid);
        if (code == 0 && (volume < 0 || volume > 400)) {
            code = fail(ERROR_BAD_VALUE, "no playback volume " + volume);
        }
        if (code == 0) {
            rooms.get(roomId).userVolumes.put(uid, volume);
            indicate(roomId);
        }
        return code;
    }

    public int setAudioScenario(AudioScenarioType type) {
        if (destroyed) {
            return fail(ERROR_DESTROYED, "the engine is destroyed");
        }
        scenario = type;
        Log.i(TAG, "audio scenario " + scenario);
        return 0;
    }

    public int updateReceiveRange(String roomId, GameRTCReceiveRange range) {
        int code = check(roomId);
        if (code == 0 && (range.min < 0 || range.min > range.max)) {
            code = fail(ERROR_BAD_VALUE, "no receive range from " + range.min + " to " + range.max);
        }
        if (code == 0) {
            rooms.get(roomId).range = range;
            indicate(roomId);
        }
        return code;
    }

    public int updatePosition(String roomId, GameRTCPositionInfo position) {
        int code = check(roomId);
        if (code == 0) {
            rooms.get(roomId).position = position;
            indicate(roomId);
        }
        return code;
    }

    public int updateOrientation(String roomId, GameRTCOrientationInfo orientation) {
        return check(roomId);
    }

    private void indicate(String roomId) {
        Room room = rooms.get(roomId);
        if (room.config.audioVolumeIndicationInterval <= 0) {
            return;
        }
        List<String> names = new ArrayList<>();
        List<Integer> volumes = new ArrayList<>();
        int total = 0;
        names.add(room.uid);
        volumes.add(room.microphone && room.audioSend ? RtcRoomData.ownVolume(recordingVolume) : 0);
        for (Iterator<String> users = room.users.keys(); users.hasNext(); ) {
            String uid = users.next();
            JSONObject user = room.users.optJSONObject(uid);
            double heard = lost || !room.speakerphone || room.notReceived.contains(uid) || user == null ? 0
                    : user.optInt("volume") * playbackVolume / 100.0 * room.userVolumes.getOrDefault(uid, 100) / 100.0;
            if (room.config.enableRangeAudio && room.range != null && room.position != null && user != null) {
                heard *= RtcRoomData.inRange(user, new int[] {room.position.x, room.position.y, room.position.z}, room.range.min, room.range.max);
            }
            names.add(uid);
            volumes.add((int) Math.min(255, Math.round(heard)));
            total += volumes.get(volumes.size() - 1);
        }
        AudioVolumeInfoArray speakers = new AudioVolumeInfoArray(names.toArray(new String[0]),
                volumes.stream().mapToInt(Integer::intValue).toArray());
        int mixed = Math.min(255, total);
        post(() -> events.onAudioVolumeIndication(roomId, speakers, mixed));
    }
}
