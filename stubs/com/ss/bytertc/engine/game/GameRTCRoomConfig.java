// Stand-in for the ByteRTC game engine's room set-up. Volumes are indicated only where the
// interval (ms) is above 0.
package com.ss.bytertc.engine.game;

public class GameRTCRoomConfig {
    public enum RoomType {
        TEAM, WORLD
    }

    public boolean enableRangeAudio;
    public boolean enableSpatialAudio;
    public int audioVolumeIndicationInterval;
    public RoomType roomType = RoomType.TEAM;
}
