/*
 * Bridges the base voice agent to the RocketCn RTC service: initRTVoice fetches and initialises
 * the service into mRtcService, and every later method checks that field before forwarding its
 * call. Each override first calls the matching superclass method, then validates its input and
 * returns an error value when the service is missing. joinRoom reads room id, user id and token
 * from JSON and registers an AudioCallback that logs each SDK event and relays it to the
 * JoinRtRoomListener. Integer modes and levels from the caller are turned into SDK enums by
 * ordinal.
 */
package com.lannorio.rocketcn;

import android.app.Activity;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.rtc.api.AudioCallback;
import com.bytedance.ttgame.module.rtc.api.AudioPerfProfile;
import com.bytedance.ttgame.module.rtc.api.AudioResult;
import com.bytedance.ttgame.module.rtc.api.AudioVolumeInfo;
import com.bytedance.ttgame.module.rtc.api.IRtcService;
import com.bytedance.ttgame.module.rtc.api.RangeAudioMode;
import com.bytedance.ttgame.module.rtc.api.RtcConfig;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.voice.JoinRtRoomListener;
import com.lannorio.voice.RTCVoiceAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RocketCNRTCVoiceAgent extends RTCVoiceAgent {
    /**
     * Null until initRTVoice gets a component from RocketCn; every other method falls back to an
     * error return while it is null.
     */
    private IRtcService mRtcService;

    @Override
    public void initRTVoice(final int clientRole) {
        super.initRTVoice(clientRole);
        RtcConfig rtcConfig = new RtcConfig();
        int newClientRole = clientRole;
        // Roles outside 0..3 are replaced with 1, so 5 or -1 become 1; the superclass still
        // receives the value the caller passed.
        if (clientRole < 0 || clientRole > 3) {
            Logger.i(TAG, "clientRole 设置有误, 已经自动更正设置!");
            newClientRole = 1;
        }
        rtcConfig.setClientRole(newClientRole);
        // Each initRTVoice call fetches the component again and replaces the stored service, even
        // with null.
        mRtcService = RocketCn.getInstance().getComponent(IRtcService.class);
        if (mRtcService != null) {
            mRtcService.init(rtcConfig);
        } else {
            Logger.i(TAG, "Error: rtc service init fail!");
        }
    }

    @Override
    public void joinRoom(final String jsonParams, final JoinRtRoomListener listener) {
        super.joinRoom(jsonParams, listener);
        String roomId;
        String userId;
        String token;
        try {
            // optString turns a missing key into an empty string, which the checks below reject;
            // malformed JSON throws and returns here without calling the listener.
            final JSONObject jsonObject = new JSONObject(jsonParams);
            roomId = jsonObject.optString("roomId", "");
            userId = jsonObject.optString("userId", "");
            token = jsonObject.optString("token", "");
        } catch (final Exception e) {
            Logger.e(TAG, e.toString());
            return;
        }

        // The checks run in this order and the first failure returns after logging only, so the
        // listener never hears about a join that was not attempted.
        if (roomId.isEmpty()) {
            Logger.e(TAG, "参数roomId缺失, 加入房间失败!");
            return;
        }
        if (userId.isEmpty()) {
            Logger.e(TAG, "参数userId缺失, 加入房间失败!");
            return;
        }
        if (token.isEmpty()) {
            Logger.e(TAG, "参数token缺失, 加入房间失败!");
            return;
        }
        if (mRtcService == null) {
            Logger.e(TAG, "实时语音模块没有初始化!");
            return;
        }
        // The SDK join needs the current activity, taken from ActivityManager at call time.
        Activity activity = ActivityManager.getActivity();
        mRtcService.joinRoom(activity, roomId, userId, token, new AudioCallback() {
            @Override
            public void onSuccess(AudioResult audioResult) {
                // The AudioResult is serialised with Gson and handed to the listener as text, with
                // -1 as the code on success.
                String resultJson = new Gson().toJson(audioResult);
                Logger.i(TAG, "realTime: onSuccess: " + resultJson);
                if (listener != null) {
                    listener.onSelfJoinResult(true, -1, resultJson);
                }
            }

            @Override
            public void onError(GSDKError gsdkError) {
                Logger.i(TAG, "realTime: onFailed: " + "code:" + gsdkError.getCode() + "message:" + gsdkError.getMessage());
                if (gsdkError.getCode() == -360001) { //已经在房间 or 从rtc server 获取房间信息失败 or 服务端错误
                    Logger.w(TAG, "is already in room or get room info failed from rtc server or server is error");
                }
                // On failure the SDK's own code and message are passed through unchanged.
                if (listener != null) {
                    listener.onSelfJoinResult(false, gsdkError.getCode(), gsdkError.getMessage());
                }
            }

            @Override
            public void onUserJoined(String userId, int reason) {
                Logger.i(TAG, "realTime: onUserJoined: " + reason);
                if (listener != null) {
                    listener.onUserJoined(userId, reason);
                }
            }

            @Override
            public void onLeaveChannel() {
                Logger.i(TAG, "realTime: onLeaveChannel");
                if (listener != null) {
                    listener.onSelfLeaveRoom();
                }
            }

            @Override
            public void onUserOffline(String userId, int reason) {
                Logger.i(TAG, "realTime: onUserOffline: " + reason);
                if (listener != null) {
                    // The listener's onUserOffline takes reason before userId, the reverse of the
                    // SDK callback.
                    listener.onUserOffline(reason, userId);
                }
            }

            @Override
            public void onUserMuteAudio(String userId, boolean muted) {
                Logger.i(TAG, "realTime: onUserMuteAudio" + muted);
                if (listener != null) {
                    // The listener's onUserMuteAudio takes the muted flag before userId.
                    listener.onUserMuteAudio(muted, userId);
                }
            }

            @Override
            public void onNetworkQuality(String userId, int txQuality, int rxQuality) {
                Logger.i(TAG, "realTime: onNetworkQuality" + rxQuality);
                if (listener != null) {
                    listener.onNetworkQuality(userId, txQuality, rxQuality);
                }
            }

            @Override
            public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
                // Builds text such as
                // {"speakers_info":[{"uid":"a","volume":40}],"total_volume":40} so the listener
                // receives one JSON string rather than SDK objects.
                JSONObject msgObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();

                for (AudioVolumeInfo speaker : speakers) {
                    // A speaker whose entry fails to build is left out, while the remaining
                    // speakers are still added.
                    try {
                        JSONObject tempObject = new JSONObject();
                        tempObject.put("uid", speaker.getUid());
                        tempObject.put("volume", speaker.getVolume());
                        jsonArray.put(tempObject);
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }

                try {
                    msgObject.put("speakers_info", jsonArray);
                    msgObject.put("total_volume", totalVolume);
                }
                catch (final Exception e) {
                    Logger.e(TAG, e.toString());
                }
                Logger.i(TAG, "realTime: onAudioVolumeIndication: " + msgObject.toString());
                if (listener != null) {
                    listener.onAudioVolumeIndication(msgObject.toString());
                }
            }

            @Override
            public void onMuteAllRemoteAudio(String groupId, boolean muted) {
                Logger.i(TAG, "realTime: onMuteAllRemoteAudio: uid == " + groupId + ", muted == " + muted);
                if (listener != null) {
                    listener.onMuteAllRemoteAudio(groupId, muted);
                }
            }

            @Override
            public void onConnectionLost() {
                Logger.i(TAG, "realTime: onConnectionLost.");
                if (listener != null) {
                    listener.onConnectionLost();
                }
            }
        });
    }

    @Override
    public void leaveRoom() {
        super.leaveRoom();
        if (mRtcService == null) {
            Logger.e(TAG, "实时语音模块没有初始化!");
            return;
        }
        mRtcService.leaveRoom();
    }

    @Override
    public int disableMicrophone(final boolean disable) {
        super.disableMicrophone(disable);
        if (mRtcService == null) {
            Logger.e(TAG, "实时语音模块没有初始化!");
            return -1;
        }
        // Returns the SDK's code, or -1 when the service was never set.
        return  mRtcService.disableMicrophone(ActivityManager.getActivity(), disable);
    }

    @Override
    public int muteAllUsers(boolean mute) {
        super.muteAllUsers(mute);
        if (mRtcService == null) {
            Logger.e(TAG, "实时语音模块没有初始化!");
            // This method returns 0, not -1, when the service is missing.
            return 0;
        }
        return mRtcService.muteAllUsers(mute);
    }

    @Override
    public int muteUserByUid(String uid, boolean mute) {
        super.muteUserByUid(uid, mute);
        if (mRtcService == null) {
            Logger.e(TAG, "实时语音模块没有初始化!");
            return -1;
        }
        return mRtcService.muteUserByUid(uid, mute);
    }

    @Override
    public int adjustRemoteAudioVolume(String uid, int volume) {
        super.adjustRemoteAudioVolume(uid, volume);
        if (mRtcService == null) {
            Logger.e(TAG, "实时语音模块没有初始化!");
            return -1;
        }
        // The SDK result is not read; 0 is returned whenever the service exists.
        mRtcService.adjustRemoteAudioVolume(uid, volume);
        return 0;
    }

    @Override
    public int configTeamId(String uid) {
        super.configTeamId(uid);
        if (mRtcService != null) {
            return mRtcService.configTeamId(uid);
        } else {
            Logger.e(TAG, "实时语音模块没有初始化!");
            return -1;
        }
    }

    @Override
    public int setAudioSendMode(int mode) {
        super.setAudioSendMode(mode);
        // Stays -1 when the mode is out of range or the service is missing.
        int result = -1;
        // Accepted modes run from 0 to the ordinal of RANGE_AUDIO_MODE_WORLD; values()[mode] then
        // picks the constant at that position, so 0 maps to the first declared constant.
        if (mode < 0 || mode > RangeAudioMode.RANGE_AUDIO_MODE_WORLD.ordinal()) {
            Logger.i(TAG, "invalid mode");
        } else {
            if (mRtcService != null) {
                RangeAudioMode rangeAudioMode = RangeAudioMode.values()[mode];
                result = mRtcService.setAudioSendMode(ActivityManager.getActivity(), rangeAudioMode);
            } else {
                Logger.e(TAG, "实时语音模块没有初始化!");
            }
        }
        return result;
    }

    @Override
    public int setAudioReceiveMode(int mode) {
        super.setAudioReceiveMode(mode);
        int result = -1;
        // Same range rule as setAudioSendMode, but the receive call takes no activity.
        if (mode < 0 || mode > RangeAudioMode.RANGE_AUDIO_MODE_WORLD.ordinal()) {
            Logger.i(TAG, "invalid mode");
        } else {
            if (mRtcService != null) {
                RangeAudioMode rangeAudioMode = RangeAudioMode.values()[mode];
                result = mRtcService.setAudioReceiveMode(rangeAudioMode);
            } else {
                Logger.e(TAG, "实时语音模块没有初始化!");
            }
        }
        return result;
    }

    @Override
    public int updateAudioReceiveRange(int world, int team) {
        super.updateAudioReceiveRange(world, team);
        if (mRtcService != null) {
            return mRtcService.updateAudioReceiveRange(world, team);
        } else {
            Logger.e(TAG, "实时语音模块没有初始化!");
            return -1;
        }
    }

    @Override
    public int updateSelfPosition(int x, int y, int z) {
        super.updateSelfPosition(x, y, z);
        if (mRtcService != null) {
            return mRtcService.updateSelfPosition(x, y, z);
        } else {
            // Returns -1 with no log when the service is missing.
            return -1;
        }
    }

    @Override
    public boolean setClientRole(int role) {
        super.setClientRole(role);
        boolean result = false;
        if (mRtcService == null) {
            Logger.e(TAG, "实时语音模块没有初始化!");
        } else {
            int code = mRtcService.setClientRole(role);
            // An SDK code of 0 becomes true and any other code false; a missing service also gives
            // false.
            if (code == 0) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        super.adjustPlaybackSignalVolume(volume);
        if (mRtcService == null) {
            Logger.e(TAG, "实时语音模块没有初始化!");
            return -1;
        }
        return mRtcService.adjustPlaybackSignalVolume(volume);
    }

    @Override
    public void setAudioPerfProfile(int level) {
        super.setAudioPerfProfile(level);
        // The service check comes before the range check, so an uninitialised service reports that
        // error even for a bad level.
        if (mRtcService == null) {
            Logger.e(TAG, "实时语音模块没有初始化!");
            return;
        }
        // Valid levels are 0 up to one less than the number of AudioPerfProfile constants, each
        // mapped by declaration order.
        if (level < 0 || level >= AudioPerfProfile.values().length) {
            Logger.e(TAG, "level 参数输入错误!");
            return;
        }
        AudioPerfProfile audioPerfProfile = AudioPerfProfile.values()[level];
        mRtcService.setAudioPerfProfile(audioPerfProfile);
    }

    @Override
    public int enableRangeAudio(boolean enable) {
        super.enableRangeAudio(enable);
        if (mRtcService == null) {
            Logger.e(TAG, "实时语音模块没有初始化!");
            return -1;
        }
        return mRtcService.enableRangeAudio(enable);
    }

    @Override
    public int renewToken(String token) {
        super.renewToken(token);
        if (mRtcService == null) {
            Logger.e(TAG, "实时语音模块没有初始化!");
            return -1;
        }
        return mRtcService.renewToken(token);
    }

    @Override
    public int enableLocalAudio(boolean bEnabled) {
        super.enableLocalAudio(bEnabled);
        if (mRtcService == null) {
            Logger.e(TAG, "实时语音模块没有初始化!");
            return -1;
        }
        Activity activity = ActivityManager.getActivity();
        // Like the microphone call, this SDK call needs the current activity.
        return mRtcService.enableLocalAudio(activity, bEnabled);
    }

    @Override
    public int setDefaultLocalAudioEnable(boolean bEnabled) {
        super.setDefaultLocalAudioEnable(bEnabled);
        if (mRtcService == null) {
            Logger.e(TAG, "实时语音模块没有初始化!");
            return -1;
        }
        return mRtcService.setDefaultLocalAudioEnable(bEnabled);
    }
}
