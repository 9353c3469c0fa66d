/*
 * Holds the single speech-recognition agent and defines the calls it answers. createInstance must
 * run first: it instantiates the class named in a string resource by reflection, or falls back to
 * DefaultASRAgent. getInstance then returns that object. The methods here only log their
 * arguments.
 */
package com.lannorio.voice;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.R;

public class ASRAgent {

    private static ASRAgent instance;
    private static boolean  useDefault = false;
    public static String TAG = "ASRAgent";

    /**
     * An empty class name, a missing class, a throwing no-arg constructor or a class that is not
     * an ASRAgent all end in the default, with useDefault set. TAG then becomes the chosen class's
     * simple name for later logs.
     */
    static public ASRAgent createInstance(Context context){
        assert instance == null;
        try {
            String clsName = context.getString(R.string.asr_agent_class);
            if (0 < clsName.length())
            {
                Class<?> cls = Class.forName(clsName);
                Logger.i(TAG, "Create the ASRAgent:" + clsName);
                instance = (ASRAgent) cls.newInstance();
            }
        } catch (Exception e) {
            Logger.e(TAG, "Create ASRAgent failed.", e);
        }
        if (instance == null)
        {
            Logger.i(TAG, "Create default ASRAgent.");
            instance = new DefaultASRAgent();
            useDefault = true;
        }
        TAG = instance.getClass().getSimpleName();
        return instance;
    }

    public static ASRAgent getInstance()
    {
        // The assert only runs when assertions are enabled; otherwise this returns null before
        // createInstance.
        assert instance != null;
        return instance;
    }

    /**
     * 初始化方法 请在这个方法中申请录音权限和相关权限，初始化录音工具
     * @param params 预留额外参数，给高级特性的实现预留的接口
     * @param listener 执行结果回调
     */
    public void init(String params, SpeechRecognitionListener listener) {
        Logger.d(TAG, "init:params == " + params);
    }

    /**
     * 开始录音
     */
    public void startRecord() {
        Logger.d(TAG, "startRecord");
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        Logger.d(TAG, "stopRecord");
    }

    /**
     * 取消录音
     */
    public void cancelRecord() {
        Logger.d(TAG, "cancelRecord");
    }

    /**
     * 反初始化
     */
    public void unInit() {
        Logger.d(TAG, "unInit");
    }

    public boolean isUseDefault()
    {
        return useDefault;
    }
}
