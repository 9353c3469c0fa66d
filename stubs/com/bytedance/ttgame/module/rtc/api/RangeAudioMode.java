// Stand-in for the vendor game SDK's range audio modes: with the team only, or also with everyone
// in range.
package com.bytedance.ttgame.module.rtc.api;

public enum RangeAudioMode {
    RANGE_AUDIO_MODE_TEAM, RANGE_AUDIO_MODE_WORLD
}
