/*
 * Groups string constants used as keys, sectioned into global, voice, battery, motion and screen
 * values; the interface declares no methods, so it only supplies these shared names.
 */
package com.bytedance.push.client.intelligence;

/**
 * Fields of an interface are implicitly public, static and final, so callers and implementers can
 * reference these keys without qualification.
 */
public interface IntelligenceKeys {
    // 全局
    String clientTime = "client_time";
    String location = "location";
    String clientFeature = "client_feature";
    // 声音
    String voice = "voice";
    String isUsingEarPhone = "is_using_ear_phone";
    String isMusicActive = "is_music_active";
    /**
     * Voice keys come in cur/max pairs for the call, system, ring, music and alarm streams.
     */
    String curCallVoice = "cur_call_voice";
    String maxCallVoice = "max_call_voice";
    String curSystemVoice = "cur_system_voice";
    String maxSystemVoice = "max_system_voice";
    String curRingVoice = "cur_ring_voice";
    String maxRingVoice = "max_ring_voice";
    String curMusicVoice = "cur_music_voice";
    String maxMusicVoice = "max_music_voice";
    String curAlarmVoice = "cur_alarm_voice";
    String maxAlarmVoice = "max_alarm_voice";
    // 电池
    String curBatteryCapacity = "cur_battery_capacity";
    String curBatteryStatus = "cur_battery_status";
    // 运动
    String gyroscopeInfo = "gyroscope_info";
    String accelerometerInfo = "accelerometer_info";
    String light = "lignt";
    String stepCount = "step_count";
    String distance = "distance";
    // 亮屏
    String isScreenOn = "is_screen_on";
    String isLockScreen = "is_lock_screen";
    String networkType = "network_type";
    String lastScreenOnTime = "last_screen_on_time";
    String lastScreenOffTime = "last_screen_off_time";
}
