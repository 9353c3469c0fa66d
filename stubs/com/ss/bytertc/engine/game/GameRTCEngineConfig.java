// Stand-in for the ByteRTC game engine's set-up; the app sets nothing in it.
package com.ss.bytertc.engine.game;

public class GameRTCEngineConfig {
}
