// Stand-in for the vendor game SDK's uses of a video whose data cost is asked: the game picks one
// by its index.
package com.bytedance.ttgame.module.screenrecord.api;

public enum FuncType {
    DOWNLOAD,
    PLAY
}
