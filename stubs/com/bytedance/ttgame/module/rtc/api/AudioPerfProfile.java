// Stand-in for the vendor game SDK's audio quality levels.
package com.bytedance.ttgame.module.rtc.api;

public enum AudioPerfProfile {
    AUTO, LOW, MEDIUM, HIGH
}
