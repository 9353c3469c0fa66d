// Stand-in for the ByteRTC game engine's orientation of the local user: forward, right and up. The
// stand-in engine has no spatial audio, so the orientation is not kept.
package com.ss.bytertc.engine.game;

public class GameRTCOrientationInfo {
    public GameRTCOrientationInfo(float forwardX, float forwardY, float forwardZ, float rightX, float rightY, float rightZ,
                                  float upX, float upY, float upZ) {
    }
}
