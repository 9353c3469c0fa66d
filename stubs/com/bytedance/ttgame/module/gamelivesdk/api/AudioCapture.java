// Stand-in for the vendor game SDK's ways to capture a broadcast's audio: none, the microphone, or
// the sound the device plays. The app picks one only by its index, from the broadcast options.
package com.bytedance.ttgame.module.gamelivesdk.api;

public enum AudioCapture {
    NONE,
    MICROPHONE,
    PLAYBACK
}
