/*
 * Holds the single real-time voice agent and defines its room, microphone, volume and
 * positional-audio calls. createInstance must run before getInstance. It builds the class named in
 * a string resource by reflection, or a DefaultRTCVoiceAgent when that name is empty or creation
 * fails. Every method here only logs and returns a fixed value, -1, 0 or true depending on the
 * method, so a caller reaching the default gets those constants whatever it passes.
 */
package com.lannorio.voice;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.R;

public abstract class RTCVoiceAgent {

    private static RTCVoiceAgent instance;
    /**
     * Static like instance, so it reflects the single created agent rather than the object it is
     * read through.
     */
    private static boolean  useDefault = false;
    public static String TAG = "RTCVoiceAgent";

    /**
     * Any failure, including a class that is not an RTCVoiceAgent, is logged and replaced by the
     * default, with useDefault set. TAG is renamed to the chosen class's simple name only
     * afterwards, so the messages logged here still use the old tag.
     */
    static public RTCVoiceAgent createInstance(Context context){
        assert instance == null;
        try {
            String clsName = context.getString(R.string.rtc_voice_agent_class);
            if (0 < clsName.length())
            {
                Class<?> cls = Class.forName(clsName);
                Logger.i(TAG, "Create the RTCVoiceAgent:" + clsName);
                instance = (RTCVoiceAgent) cls.newInstance();
            }
        } catch (Exception e) {
            Logger.e(TAG, "Create rtc voice agent failed.", e);
        }
        if (instance == null)
        {
            Logger.i(TAG, "Create default RTCVoiceAgent.");
            instance = new DefaultRTCVoiceAgent();
            useDefault = true;
        }
        TAG = instance.getClass().getSimpleName();
        return instance;
    }

    public static RTCVoiceAgent getInstance()
    {
        // Checked only when assertions are enabled; otherwise null is returned before
        // createInstance.
        assert instance != null;
        return instance;
    }


    /**
     * 开启localAudio
     * @param enable   是否启用
     * return  是否成功
     */
    public int enableLocalAudio(boolean enable){
        Logger.i(TAG, "enableLocalAudio " + String.valueOf(enable));
        return -1;
    }

    /**
     * 开启音量提示
     * @param interval 语音大小变化回调间隔
     */
    public void initRTVoice(int interval){
        Logger.i(TAG, "initRTVoice: " + interval);
    }


    /**
     * 加入房间
     * @param roomId 房间id
     * @param  joinRoomListener 加入房间回调
     */
    public void joinRoom(String roomId, JoinRtRoomListener joinRoomListener){
        // Only logs; joinRoomListener is never called here, so nothing reports the result of the
        // join.
        Logger.i(TAG, "joinRoom: " + roomId);
    }


    /**
     * 离开房间
     */
    public void leaveRoom(){
        Logger.i(TAG, "leaveRoom");
    }

    /**
     * 全体禁麦
     * @param mute 禁麦
     * */
    public int muteAllUsers(boolean mute){
        Logger.i(TAG, "muteAllUsers");
        return 0;
    }

    /**
     * 禁麦
     * @param uid
     * @param mute 禁麦
     * */
    public int muteUserByUid(String uid, boolean mute){
        Logger.i(TAG, "muteUserByUid" + uid);
        return 0;
    }

    /**
     * Final, so subclasses cannot change it; true only when createInstance fell back to the
     * default.
     */
    public final boolean isUseDefault()
    {
        return useDefault;
    }






    public int enableRangeAudio(boolean enable){
        Logger.i(TAG, "enableRangeAudio: " + enable);
        return 0;
    }


    public int setAudioSendMode(int sendSize){
        Logger.i(TAG, "setAudioSendMode: " + sendSize);
        return -1;
    }

    public void setAudioPerfProfile(int value){
        Logger.i(TAG, "setAudioPerfProfile " + value);
    }


    public boolean setClientRole(int clientRole){
        Logger.i(TAG, "setClientRole " + clientRole);
        return true;
    }


    public int updateAudioReceiveRange(int minX, int maxX){
        Logger.i(TAG, "updateAudioReceiveRange: " + minX + " " + maxX);
        return -1;
    }

    /** * 禁用麦克风
     * @param disable
     *  @return */
    public int disableMicrophone(boolean disable) {
        Logger.i(TAG, "disableMicrophone");
        return 0;
    }


    public int adjustPlaybackSignalVolume(int volume){
        Logger.i(TAG, "adjustPlaybackSignalVolume "+ volume);
        return 0;
    }


    public int adjustRemoteAudioVolume(String uid, int volume){
        Logger.i(TAG, "adjustRemoteAudioVolume" + uid + ",with volume: "+volume);
        return 0;
    }


    public int configTeamId(String teamId){
        Logger.i(TAG, "configTeamId" + teamId);
        return -1;
    }

    public int renewToken(String newToken){
        Logger.i(TAG, "renewToken " + newToken);
        return -1;
    }


    public int updateSelfPosition(int x ,int y, int z){
        Logger.i(TAG, "updateSelfPosition: " + x + " " + y +" " + z);
        return -1;
    }

    public int setAudioReceiveMode(int mode){
        Logger.i(TAG, "setAudioReceiveMode: " + mode);
        return -1;
    }


    public int setDefaultLocalAudioEnable(boolean enable){
        Logger.i(TAG, "setDefaultLocalAudioEnable " + String.valueOf(enable));
        return -1;
    }
}
