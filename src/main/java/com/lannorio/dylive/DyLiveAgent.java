package com.lannorio.dylive;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

/**
 * Base for the game live streaming agent: initialization, account auth, broadcasting and live
 * recording. One process-wide instance, chosen at startup from the dylive_agent_class string
 * resource. Not abstract: this class is its own fallback, and its methods do nothing and report
 * false or "".
 */
public class DyLiveAgent implements ApplicationListener, ActivityListener {

    private static DyLiveAgent instance;

    private static boolean useDefault = false;

    /**
     * The application context, set when the application attaches its base context.
     */
    protected Context mContext;

    /**
     * Every instance, whether configured or the fallback, subscribes itself to application and
     * activity events when constructed.
     */
    public DyLiveAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Call once, before getInstance. An empty class name, or any failure loading or instantiating
     * it, falls back to this base class.
     */
    public static DyLiveAgent createInstance(Context context) {
        assert (instance == null);

        try {
            String agentName = context.getString(R.string.dylive_agent_class);
            if (agentName.length() > 0) {
                Class<?> agentClass = Class.forName(agentName);
                Logger.i("DyLiveAgent", "Create the DyLiveAgent:" + agentName);
                instance = (DyLiveAgent) agentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("DyLiveAgent", "Create DyLive agent failed.", e);
        }

        if (instance == null) {
            Logger.i("DyLiveAgent", "Create default DyLiveAgent.");
            instance = new DyLiveAgent();
            useDefault = true;
        }

        return instance;
    }

    public static DyLiveAgent getInstance() {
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

    @Override
    public void attachBaseContext(Context base) {
        mContext = base;
    }

    public void initialize(Context context) {}

    public void setInitListener(InitListener listener) {}

    public void setDebug(boolean debug) {}

    public void setUpdateTokenListener(UpdateTokenListener updateTokenListener) {}

    public void updateUserInfo(String userinfo) {}

    public void revokeAccountAuth(RevokeAuthListener listener) {}

    public void setStateListener(StateChangeListener listener) {}

    public void setErrorListener(ErrorListener listener) {}

    public void startLive() {}

    public void startLiveWithConfig(String config) {}

    public void stopLive() {}

    public void pauseLive() {}

    public void resumeLive() {}

    public boolean isAvailable() {
        return false;
    }

    public boolean isLiving() {
        return false;
    }

    public boolean isPausing() {
        return false;
    }

    public String currentBroadcastingRoomInfo() {
        return "";
    }

    public void startLiveRecord(String reqConfig, GameLiveRecordStateListener listener) {}

    public void stopLiveRecord() {}

    public boolean isGameLiveRecording() {
        return false;
    }
}
