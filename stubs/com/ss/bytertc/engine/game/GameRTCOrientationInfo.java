// Stand-in for the ByteRTC game engine's orientation of the local user: forward, right and up.
package com.ss.bytertc.engine.game;

public class GameRTCOrientationInfo {
    public final float[] axes;

    public GameRTCOrientationInfo(float forwardX, float forwardY, float forwardZ, float rightX, float rightY, float rightZ,
                                  float upX, float upY, float upZ) {
        axes = new float[] {forwardX, forwardY, forwardZ, rightX, rightY, rightZ, upX, upY, upZ};
    }
}
