// Stand-in for the ByteRTC game engine's position of the local user.
package com.ss.bytertc.engine.game;

public class GameRTCPositionInfo {
    public final int x;
    public final int y;
    public final int z;

    public GameRTCPositionInfo(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
