/*
 * Holds the single voice-message agent and defines recording, upload, playback, translation and
 * local-fetch calls. createInstance must run before getInstance; it builds the class named in a
 * string resource by reflection, or falls back to the package-private DefaultVoiceAgent.
 * initVoiceMsg receives the listeners for record, play and fetch results, but every method here
 * only logs and never calls them.
 */
package com.lannorio.voice;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.R;

/**
 * Voice Agent类 抽象的用于处理语音消息的类
 */
public abstract class VoiceAgent
{
    private static VoiceAgent instance;
    private static boolean  useDefault = false;
    public static String TAG = "VoiceAgent";

    /**
     * An empty name or any exception, such as a class that is not a VoiceAgent, leads to the
     * default with useDefault set. TAG is then renamed to the chosen class's simple name for later
     * logs.
     */
    static public VoiceAgent createInstance(Context context){
        assert instance == null;
        try {
            String clsName = context.getString(R.string.voice_agent_class);
            if (0 < clsName.length())
            {
                Class<?> cls = Class.forName(clsName);
                Logger.i(TAG, "Create the VoiceAgent:" + clsName);
                instance = (VoiceAgent) cls.newInstance();
            }
        } catch (Exception e) {
            Logger.e(TAG, "Create voice agent failed.", e);
        }
        if (instance == null)
        {
            Logger.i(TAG, "Create default VoiceAgent.");
            instance = new DefaultVoiceAgent();
            useDefault = true;
        }
        TAG = instance.getClass().getSimpleName();
        return instance;
    }

    public static VoiceAgent getInstance()
    {
        // Checked only when assertions are enabled; otherwise null comes back before
        // createInstance.
        assert instance != null;
        return instance;
    }

    /**
     * 初始化方法  请在这个方法中申请录音权限和相关权限，初始化录音工具
     * @param params                    预留额外参数，给高级特性的实现预留的接口
     * @param recordVoiceMsgListener    录音 上传回调
     * @param playListener              播放单条语音消息回调
     * @param fetchVoiceMsgListener     获取语音数据到本地的回调
     */
    public void initVoiceMsg(String params, RecordVoiceListener recordVoiceMsgListener, PlayVoiceListener playListener, FetchVoiceListener fetchVoiceMsgListener) {
        Logger.d(TAG, "initVoiceMsg:" + params);
    }

    /**
     * 开始录音的方法
     */
    public void beginRecordVoiceMsg() {
        Logger.d(TAG, "beginRecordVoiceMsg");
    }

    /**
     * 结束录音 发起网络请求 上传录音文件的方法
     */
    public void endRecordAndUpload() {
        Logger.d(TAG, "endRecordAndUpload");
    }

    /**
     * 取消录音的方法
     */
    public void cancelRecord() {
        Logger.d(TAG, "cancelRecord");
    }

    /**
     * 播放单条语音消息的方法
     * @param voiceId 播放语音的id
     */
    public void playOneMsg(String voiceId) {
        Logger.d(TAG, "playOneMsg:" + voiceId);
    }

    /**
     * 播放多条语音消息的方法
     * @param voiceIds 用逗号分隔的需要播放的voiceIds
     */
    public void playMultiMsg(String voiceIds) {
        // The default logs the whole string without splitting it.
        Logger.d(TAG, "playMultiMsg:" + voiceIds);
    }

    /**
     * 停止播放所有的语音消息的方法
     */
    public void stopPlayVoiceMsg() {
        Logger.d(TAG, "stopPlayVoiceMsg");
    }

    /**
     * 反初始化
     */
    public void releaseVoiceMsg() {
        Logger.d(TAG, "releaseVoiceMsg");
    }

    /**
     * 翻译语音消息至文字
     * @param voiceId               语音id
     * @param translateVoiceListener 语音翻译相关回调
     */
    public void translateVoiceMsg(String voiceId, TranslateVoiceListener translateVoiceListener) {
        Logger.d(TAG, "translateVoiceMsg: voiceId == " + voiceId);
    }

    /**
     * 获取单条语音在本地的文件路径
     * @param voiceId 语音的id
     */
    public void fetchVoiceLocalPathByVid(String voiceId) {
        // The default never calls the FetchVoiceListener given to initVoiceMsg, so no path is
        // reported.
        Logger.d(TAG, "fetchVoiceLocalPathByVid: voiceId == " + voiceId);
    }

    /**
     * Reads the static flag, so it describes the single created agent whichever instance is asked.
     */
    public boolean isUseDefault()
    {
        return useDefault;
    }
}
