package com.lannorio.rtc;

import android.content.Context;

import rtc.RtcAgentWrapper;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

/**
 * Base for the multi-room real-time voice agent. One process-wide instance, chosen at startup from
 * a string resource that names the concrete class. Without an engine, the int methods here return
 * -1.
 */
public class NewRTCAgent implements ApplicationListener, ActivityListener {

    public static String TAG = "NewRTCAgent";

    private static NewRTCAgent instance;

    private static boolean useDefault = false;

    /**
     * Every instance, whether configured or the fallback, subscribes itself to application and
     * activity events when constructed.
     */
    public NewRTCAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Call once, before getInstance. An empty class name, or any failure loading or instantiating
     * it, falls back to RtcAgentWrapper.
     */
    public static NewRTCAgent createInstance(Context context) {
        assert (instance == null);

        try {
            String rtcAgentName = context.getString(R.string.rtc_agent_class);
            if (rtcAgentName.length() > 0) {
                Class<?> rtcAgentClass = Class.forName(rtcAgentName);
                Logger.i(TAG, "Create the NewRTCAgent:" + rtcAgentName);
                instance = (NewRTCAgent) rtcAgentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e(TAG, "Create NewRTC agent failed.", e);
        }

        if (instance == null) {
            Logger.i(TAG, "Create default NewRTCAgent.");
            instance = new RtcAgentWrapper();
            useDefault = true;
        }

        return instance;
    }

    public static NewRTCAgent getInstance() {
        assert (instance != null);
        return instance;
    }

    @Override
    public void finalize() {
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    public boolean isUseDefault() {
        return useDefault;
    }

    public void initRTVoice(String appId, RTCListener rtcListener) {}

    public void destoryRTC() {}

    public String getVersion() {
        return "";
    }

    public void setRtcNativeLibraryLoader() {}

    /**
     * @param optionJson JSON with roomId, userId and token, and optionally enableRangeAudio,
     *                   enableSpatialAudio, audioVolumeIndicationInterval and roomType
     */
    public int joinRoom(String optionJson) {
        return -1;
    }

    public int leaveRoom(String roomId) {
        return -1;
    }

    public int updateToken(String roomId, String token) {
        return -1;
    }

    public int enableMicrophone(String roomId, boolean enable) {
        return -1;
    }

    public int enableAudioSend(String roomId, boolean enable) {
        return -1;
    }

    public int enableSpeakerphone(String roomId, boolean enable) {
        return -1;
    }

    public int enableAudioReceive(String roomId, String uid, boolean enable) {
        return -1;
    }

    public int setRecordingVolume(int volume) {
        return -1;
    }

    public int setPlaybackVolume(int volume) {
        return -1;
    }

    public int setRemoteAudioPlaybackVolume(String roomId, String uid, int volume) {
        return -1;
    }

    public int setAudioScenario(int audioScenarioType) {
        return -1;
    }

    public int updateReceiveRange(String roomId, int nearRange, int farRange) {
        return -1;
    }

    public int updatePosition(String roomId, int x, int y, int z) {
        return -1;
    }

    public int updateOrientation(String roomId,
                                 float forwardX, float forwardY, float forwardZ,
                                 float rightX, float rightY, float rightZ,
                                 float upX, float upY, float upZ) {
        return -1;
    }

    public int enableRequestAudioFocus() {
        return -1;
    }
}
