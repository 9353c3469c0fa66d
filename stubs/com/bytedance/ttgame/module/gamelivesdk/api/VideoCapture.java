// Stand-in for the vendor game SDK's ways to capture a broadcast's video: the screen, or the game's
// own rendered frames. The app picks one only by its index, from the broadcast options.
package com.bytedance.ttgame.module.gamelivesdk.api;

public enum VideoCapture {
    SCREEN,
    GAME_TEXTURE
}
