// Stand-in for the RTC room server, for the RTC stand-ins: the rooms of the run's rtc_rooms.json,
// each with the token that admits to it and its other users, e.g.
// {"team1": {"token": "t1", "users": {"alice": {"volume": 120, "team": "red", "position": [3, 4, 0]}}}}
// (volume 0-255, as the user is heard at full playback; team and position for range audio), and
// what happens after the local user joins, in ms from the join: a user's "leave": 6000 (quits) or
// "offline": 6000 (drops), a user's network "quality": [2000, tx, rx] report (0 unknown, 1
// excellent ... 5 very bad), and the room's "lost": 9000 (the connection is lost).
package com.ss.bytertc.engine;

import com.bytedance.ttgame.main.internal.RunData;
import com.bytedance.ttgame.main.internal.WavAudio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RtcRoomData {
    private RtcRoomData() {
    }

    /**
     * The room, or null when the run has no such room.
     */
    public static JSONObject room(String roomId) {
        String text = RunData.read("rtc_rooms.json");
        try {
            return text == null ? null : new JSONObject(text).optJSONObject(roomId);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject users(JSONObject room) {
        JSONObject users = room.optJSONObject("users");
        return users == null ? new JSONObject() : users;
    }

    /**
     * Something that happens in a room: "leave", "offline" or "quality" of a user, or "lost".
     */
    public static final class Event {
        public final long at;
        public final String kind;
        public final String uid;
        public final int tx;
        public final int rx;

        Event(long at, String kind, String uid, int tx, int rx) {
            this.at = at;
            this.kind = kind;
            this.uid = uid;
            this.tx = tx;
            this.rx = rx;
        }
    }

    /**
     * What happens in the room after the local user joins.
     */
    public static List<Event> events(JSONObject room) {
        List<Event> events = new ArrayList<>();
        if (room.has("lost")) {
            events.add(new Event(room.optLong("lost"), "lost", null, 0, 0));
        }
        JSONObject users = users(room);
        for (Iterator<String> uids = users.keys(); uids.hasNext(); ) {
            String uid = uids.next();
            JSONObject user = users.optJSONObject(uid);
            for (String kind : new String[] {"leave", "offline"}) {
                if (user != null && user.has(kind)) {
                    events.add(new Event(user.optLong(kind), kind, uid, 0, 0));
                }
            }
            JSONArray quality = user == null ? null : user.optJSONArray("quality");
            if (quality != null) {
                events.add(new Event(quality.optLong(0), "quality", uid, quality.optInt(1), quality.optInt(2)));
            }
        }
        return events;
    }

    /**
     * How much of a user's voice reaches a listener at a position with a receive range: all of it
     * up to the near edge, none from the far edge, and falling evenly in between. Without both
     * positions the range does not apply.
     */
    public static double inRange(JSONObject user, int[] position, int near, int far) {
        JSONArray at = user.optJSONArray("position");
        if (at == null || position == null) {
            return 1;
        }
        double distance = Math.sqrt(Math.pow(at.optInt(0) - position[0], 2) + Math.pow(at.optInt(1) - position[1], 2)
                + Math.pow(at.optInt(2) - position[2], 2));
        return distance <= near ? 1 : distance >= far ? 0 : (far - distance) / (far - near);
    }

    /**
     * The local user's volume (0-255): what the microphone stand-in hears, at a capture volume in
     * percent; 0 without a microphone sound.
     */
    public static int ownVolume(int capturePercent) {
        try {
            WavAudio sound = WavAudio.microphone();
            return sound == null ? 0 : (int) Math.min(255, sound.level(0, sound.durationMillis()) * 2.55 * capturePercent / 100);
        } catch (java.io.IOException e) {
            return 0;
        }
    }
}
