// Stand-in for the vendor game SDK's modes of a local live recording. The game picks a mode by its
// index: 0 records the stream being pushed (the app's default, so it needs a broadcast), 1 records
// the screen without one.
package com.bytedance.ttgame.module.gamelivesdk.api;

public enum GameLiveRecordMode {
    MODE_RECORD_PUSH_STREAM,
    MODE_RECORD_SCREEN
}
