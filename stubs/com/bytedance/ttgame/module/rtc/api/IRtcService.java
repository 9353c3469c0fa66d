// Stand-in for the vendor game SDK's real-time voice module interface.
package com.bytedance.ttgame.module.rtc.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IRtcService extends IModuleApi {
    void init(RtcConfig config);

    void joinRoom(Activity activity, String roomId, String uid, String token, AudioCallback callback);

    void leaveRoom();

    int disableMicrophone(Activity activity, boolean disable);

    int muteAllUsers(boolean mute);

    int muteUserByUid(String uid, boolean mute);

    int enableLocalAudio(Activity activity, boolean enable);

    int setDefaultLocalAudioEnable(boolean enable);

    int adjustRemoteAudioVolume(String uid, int volume);

    int adjustPlaybackSignalVolume(int volume);

    int configTeamId(String teamId);

    int setAudioSendMode(Activity activity, RangeAudioMode mode);

    int setAudioReceiveMode(RangeAudioMode mode);

    int updateAudioReceiveRange(int min, int max);

    int updateSelfPosition(int x, int y, int z);

    int enableRangeAudio(boolean enable);

    int setClientRole(int role);

    void setAudioPerfProfile(AudioPerfProfile profile);

    int renewToken(String token);
}
