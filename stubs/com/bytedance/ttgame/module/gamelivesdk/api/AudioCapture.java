// Stand-in for the vendor game SDK's ways to capture a broadcast's audio. The app picks one only by
// its index, from the broadcast options, and names no constant. So the constants and their order
// are not known from the app, and none is written here: until they are, every index is out of
// range.
package com.bytedance.ttgame.module.gamelivesdk.api;

public enum AudioCapture {
}
