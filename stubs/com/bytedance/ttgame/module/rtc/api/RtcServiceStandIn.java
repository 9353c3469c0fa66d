// Stand-in implementation of the vendor game SDK's real-time voice service (one room at a time),
// whose RTC servers are not rebuilt here: rooms, tokens and the other users come from the run's
// rtc_rooms.json (RtcRoomData). It keeps the client role, the room, the microphone, local audio,
// mutes, volumes, team, range audio modes, receive range and position that the calls give, and
// calls back from them on the main thread: the join, the room's users, mutes and, after each
// change, the volumes heard (the other users' volumes under the mutes and volumes; with range
// audio, teammates whole, others within the receive range unless receiving from the team only;
// the local user's from the microphone stand-in while the microphone and local audio are on).
// What the room's data says happens after the join happens then: a user goes offline (reason 0
// quit, 1 dropped), a user's network quality is reported, or the connection is lost (no other user
// is heard in that room from then on).
// A call that cannot run returns, or reports, a negative code of its own.
package com.bytedance.ttgame.module.rtc.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.bytedance.ttgame.base.GSDKError;
import com.ss.bytertc.engine.RtcRoomData;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RtcServiceStandIn implements IRtcService {
    public static final int ERROR_NOT_INITIALIZED = -100;
    public static final int ERROR_IN_ROOM = -101;
    public static final int ERROR_NO_ROOM = -102;
    public static final int ERROR_BAD_TOKEN = -103;
    public static final int ERROR_NOT_IN_ROOM = -104;
    public static final int ERROR_UNKNOWN_USER = -105;
    public static final int ERROR_BAD_VALUE = -106;

    private static final String TAG = "gsdk.Rtc";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private int clientRole;
    private String roomId;
    private Object session;
    private boolean lost;
    private String uid;
    private JSONObject users;
    private AudioCallback callback;
    private boolean defaultLocalAudio = true;
    private boolean localAudio;
    private boolean microphone = true;
    private boolean muteAll;
    private final Set<String> muted = new HashSet<>();
    private final Map<String, Integer> userVolumes = new HashMap<>();
    private int playbackVolume = 100;
    private String team;
    private RangeAudioMode sendMode = RangeAudioMode.RANGE_AUDIO_MODE_WORLD;
    private RangeAudioMode receiveMode = RangeAudioMode.RANGE_AUDIO_MODE_WORLD;
    private boolean rangeAudio;
    private int[] range;
    private int[] position;
    private AudioPerfProfile profile = AudioPerfProfile.AUTO;

    private int fail(int code, String why) {
        Log.w(TAG, why + " (" + code + ")");
        return code;
    }

    /**
     * The code of why a call cannot run, or 0.
     */
    private int check(boolean inRoom) {
        return !initialized ? fail(ERROR_NOT_INITIALIZED, "not initialized")
                : inRoom && roomId == null ? fail(ERROR_NOT_IN_ROOM, "not in a room") : 0;
    }

    @Override
    public void init(RtcConfig config) {
        initialized = true;
        clientRole = config.clientRole;
        Log.i(TAG, "init, client role " + clientRole);
    }

    @Override
    public void joinRoom(Activity activity, String roomId, String uid, String token, AudioCallback callback) {
        JSONObject room = RtcRoomData.room(roomId);
        GSDKError error = joinError(room, roomId, token);
        if (error != null) {
            fail(error.getCode(), error.getMessage());
            handler.post(() -> callback.onError(error));
            return;
        }
        this.roomId = roomId;
        this.uid = uid;
        this.callback = callback;
        users = RtcRoomData.users(room);
        session = new Object();
        lost = false;
        localAudio = defaultLocalAudio;
        AudioResult result = new AudioResult();
        result.roomId = roomId;
        result.uid = uid;
        handler.post(() -> callback.onSuccess(result));
        for (Iterator<String> others = users.keys(); others.hasNext(); ) {
            String other = others.next();
            handler.post(() -> callback.onUserJoined(other, 0));
        }
        indicate();
        for (RtcRoomData.Event event : RtcRoomData.events(room)) {
            handler.postAtTime(() -> happen(event), session, SystemClock.uptimeMillis() + event.at);
        }
    }

    private void happen(RtcRoomData.Event event) {
        if (event.kind.equals("quality")) {
            callback.onNetworkQuality(event.uid, event.tx, event.rx);
            return;
        }
        if (event.kind.equals("lost")) {
            lost = true;
            callback.onConnectionLost();
        } else {
            users.remove(event.uid);
            muted.remove(event.uid);
            callback.onUserOffline(event.uid, event.kind.equals("leave") ? 0 : 1);
        }
        indicate();
    }

    private GSDKError joinError(JSONObject room, String roomId, String token) {
        if (!initialized) {
            return new GSDKError(ERROR_NOT_INITIALIZED, "not initialized");
        }
        if (this.roomId != null) {
            return new GSDKError(ERROR_IN_ROOM, "already in room " + this.roomId);
        }
        if (room == null) {
            return new GSDKError(ERROR_NO_ROOM, "no room " + roomId);
        }
        return token.equals(room.optString("token")) ? null : new GSDKError(ERROR_BAD_TOKEN, "the token does not admit to room " + roomId);
    }

    @Override
    public void leaveRoom() {
        if (check(true) != 0) {
            return;
        }
        AudioCallback left = callback;
        handler.removeCallbacksAndMessages(session);
        roomId = null;
        callback = null;
        muted.clear();
        userVolumes.clear();
        muteAll = false;
        handler.post(left::onLeaveChannel);
    }

    @Override
    public int disableMicrophone(Activity activity, boolean disable) {
        int code = check(true);
        if (code == 0) {
            microphone = !disable;
            indicate();
        }
        return code;
    }

    @Override
    public int muteAllUsers(boolean mute) {
        int code = check(true);
        if (code == 0) {
            muteAll = mute;
            String room = roomId;
            AudioCallback to = callback;
            handler.post(() -> to.onMuteAllRemoteAudio(room, mute));
            indicate();
        }
        return code;
    }

    @Override
    public int muteUserByUid(String uid, boolean mute) {
        int code = check(true);
        if (code == 0 && !users.has(uid)) {
            code = fail(ERROR_UNKNOWN_USER, "no user " + uid + " in room " + roomId);
        }
        if (code == 0) {
            if (mute) {
                muted.add(uid);
            } else {
                muted.remove(uid);
            }
            AudioCallback to = callback;
            handler.post(() -> to.onUserMuteAudio(uid, mute));
            indicate();
        }
        return code;
    }

    @Override
    public int enableLocalAudio(Activity activity, boolean enable) {
        int code = check(true);
        if (code == 0) {
            localAudio = enable;
            indicate();
        }
        return code;
    }

    @Override
    public int setDefaultLocalAudioEnable(boolean enable) {
        int code = check(false);
        if (code == 0) {
            defaultLocalAudio = enable;
        }
        return code;
    }

    @Override
    public int adjustRemoteAudioVolume(String uid, int volume) {
        int code = check(true);
        if (code == 0) {
            code = !users.has(uid) ? fail(ERROR_UNKNOWN_USER, "no user " + uid + " in room " + roomId)
                    : volume < 0 || volume > 400 ? fail(ERROR_BAD_VALUE, "no volume " + volume) : 0;
        }
        if (code == 0) {
            userVolumes.put(uid, volume);
            indicate();
        }
        return code;
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        int code = check(false);
        if (code == 0 && (volume < 0 || volume > 400)) {
            code = fail(ERROR_BAD_VALUE, "no volume " + volume);
        }
        if (code == 0) {
            playbackVolume = volume;
            indicate();
        }
        return code;
    }

    @Override
    public int configTeamId(String teamId) {
        int code = check(false);
        if (code == 0 && (teamId == null || teamId.isEmpty())) {
            code = fail(ERROR_BAD_VALUE, "no team id");
        }
        if (code == 0) {
            team = teamId;
            indicate();
        }
        return code;
    }

    @Override
    public int setAudioSendMode(Activity activity, RangeAudioMode mode) {
        int code = check(false);
        if (code == 0) {
            sendMode = mode;
            Log.i(TAG, "send mode " + sendMode);
        }
        return code;
    }

    @Override
    public int setAudioReceiveMode(RangeAudioMode mode) {
        int code = check(false);
        if (code == 0) {
            receiveMode = mode;
            indicate();
        }
        return code;
    }

    @Override
    public int updateAudioReceiveRange(int min, int max) {
        int code = check(false);
        if (code == 0 && (min < 0 || min > max)) {
            code = fail(ERROR_BAD_VALUE, "no receive range from " + min + " to " + max);
        }
        if (code == 0) {
            range = new int[] {min, max};
            indicate();
        }
        return code;
    }

    @Override
    public int updateSelfPosition(int x, int y, int z) {
        int code = check(false);
        if (code == 0) {
            position = new int[] {x, y, z};
            indicate();
        }
        return code;
    }

    @Override
    public int enableRangeAudio(boolean enable) {
        int code = check(false);
        if (code == 0) {
            rangeAudio = enable;
            indicate();
        }
        return code;
    }

    @Override
    public int setClientRole(int role) {
        int code = check(false);
        if (code == 0 && (role < 0 || role > 3)) {
            code = fail(ERROR_BAD_VALUE, "no client role " + role);
        }
        if (code == 0) {
            clientRole = role;
        }
        return code;
    }

    @Override
    public void setAudioPerfProfile(AudioPerfProfile profile) {
        if (check(false) == 0) {
            this.profile = profile;
            Log.i(TAG, "audio profile " + this.profile);
        }
    }

    @Override
    public int renewToken(String token) {
        int code = check(true);
        JSONObject room = RtcRoomData.room(roomId == null ? "" : roomId);
        return code != 0 ? code : room != null && token.equals(room.optString("token")) ? 0
                : fail(ERROR_BAD_TOKEN, "the token does not admit to room " + roomId);
    }

    private void indicate() {
        if (roomId == null) {
            return;
        }
        List<AudioVolumeInfo> speakers = new ArrayList<>();
        speakers.add(new AudioVolumeInfo(uid, microphone && localAudio ? RtcRoomData.ownVolume(100) : 0));
        int total = 0;
        for (Iterator<String> others = users.keys(); others.hasNext(); ) {
            String other = others.next();
            JSONObject user = users.optJSONObject(other);
            boolean teammate = user != null && team != null && team.equals(user.optString("team"));
            double heard = lost || muteAll || muted.contains(other) || user == null ? 0
                    : user.optInt("volume") * playbackVolume / 100.0 * userVolumes.getOrDefault(other, 100) / 100.0;
            if (rangeAudio && !teammate) {
                heard *= receiveMode == RangeAudioMode.RANGE_AUDIO_MODE_TEAM ? 0
                        : range == null ? 1 : RtcRoomData.inRange(user, position, range[0], range[1]);
            }
            int volume = (int) Math.min(255, Math.round(heard));
            speakers.add(new AudioVolumeInfo(other, volume));
            total += volume;
        }
        AudioVolumeInfo[] heard = speakers.toArray(new AudioVolumeInfo[0]);
        int mixed = Math.min(255, total);
        AudioCallback to = callback;
        handler.post(() -> to.onAudioVolumeIndication(heard, mixed));
    }
}
