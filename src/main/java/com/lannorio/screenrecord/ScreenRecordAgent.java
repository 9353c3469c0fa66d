package com.lannorio.screenrecord;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

/**
 * Base for the screen recording agent. One process-wide instance, chosen at startup from the
 * screen_record_agent_class string resource. Not abstract: this class is its own fallback, and its
 * methods do nothing.
 */
public class ScreenRecordAgent implements ApplicationListener, ActivityListener {

    private static ScreenRecordAgent instance;

    private static boolean useDefault = false;

    /**
     * Hears the start of a recording and its result; the game sets it with setScreenRecordListener.
     */
    protected ScreenRecordListener screenRecordListener;

    /**
     * Every instance, whether configured or the fallback, subscribes itself to application and
     * activity events when constructed.
     */
    public ScreenRecordAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Call once, before getInstance. An empty class name, or any failure loading or instantiating
     * it, falls back to this base class.
     */
    public static ScreenRecordAgent createInstance(Context context) {
        assert (instance == null);

        try {
            String agentName = context.getString(R.string.screen_record_agent_class);
            if (agentName.length() > 0) {
                Class<?> agentClass = Class.forName(agentName);
                Logger.i("ScreenRecordAgent", "Create the ScreenRecordAgent:" + agentName);
                instance = (ScreenRecordAgent) agentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("ScreenRecordAgent", "Create ScreenRecord agent failed.", e);
        }

        if (instance == null) {
            Logger.i("ScreenRecordAgent", "Create default ScreenRecordAgent.");
            instance = new ScreenRecordAgent();
            useDefault = true;
        }

        return instance;
    }

    public static ScreenRecordAgent getInstance() {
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

    public void setScreenRecordListener(ScreenRecordListener listener) {
        screenRecordListener = listener;
    }

    public boolean isSupported() {
        return false;
    }

    public void startScreenRecord(String configJsonStr) {}

    public void stopScreenRecord() {}

    public long fetchCurrentRecordingDuration() {
        return 0;
    }

    public void getRecordSourceVideo(String videoTag, IResultListener listener) {}

    public void setRecordBitrate(int bitrate, int minBitrate, int maxBitrate) {}
}
