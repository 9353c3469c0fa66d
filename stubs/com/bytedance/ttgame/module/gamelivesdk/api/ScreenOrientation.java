// Stand-in for the vendor game SDK's screen orientations of the live picture. The app picks one
// only by its index, from the orientation resource or the broadcast options: 0 is portrait, 1
// landscape.
package com.bytedance.ttgame.module.gamelivesdk.api;

public enum ScreenOrientation {
    PORTRAIT,
    LANDSCAPE
}
