// Stand-in for the ByteRTC game engine's receive range: voices are heard whole up to the near
// distance and not at all from the far one. The far distance comes first.
package com.ss.bytertc.engine.game;

public class GameRTCReceiveRange {
    public final int max;
    public final int min;

    public GameRTCReceiveRange(int max, int min) {
        this.max = max;
        this.min = min;
    }
}
