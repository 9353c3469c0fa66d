// Stand-in for the vendor game SDK's modes of a local live recording. The game picks a mode by its
// index; the app names only the mode that records the pushed stream, its default. The other modes
// and their order are not known from the app.
package com.bytedance.ttgame.module.gamelivesdk.api;

public enum GameLiveRecordMode {
    MODE_RECORD_PUSH_STREAM
}
