// Stand-in for the vendor game SDK's game engines a broadcast can come from. The app picks one only
// by its index, from the broadcast options.
package com.bytedance.ttgame.module.gamelivesdk.api;

public enum GameEngine {
    UNITY,
    UNREAL,
    COCOS,
    OTHER
}
