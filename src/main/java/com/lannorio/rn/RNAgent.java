package com.lannorio.rn;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

/**
 * Base for the RN agent: in-game activity pages shown in their own windows, their notices and
 * configuration, and the messages they send to the game. One process-wide instance, chosen at
 * startup from the rn_agent_class string resource. Not abstract: this class is its own fallback,
 * and its methods do nothing.
 */
public class RNAgent implements ApplicationListener, ActivityListener {

    private static RNAgent instance;

    private static boolean useDefault = false;

    /**
     * Every instance, whether configured or the fallback, subscribes itself to application and
     * activity events when constructed.
     */
    public RNAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Call once, before getInstance. An empty class name, or any failure loading or instantiating
     * it, falls back to this base class.
     */
    public static RNAgent createInstance(Context context) {
        assert (instance == null);

        try {
            String agentName = context.getString(R.string.rn_agent_class);
            if (agentName.length() > 0) {
                Class<?> agentClass = Class.forName(agentName);
                Logger.i("RNAgent", "Create the RNAgent:" + agentName);
                instance = (RNAgent) agentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("RNAgent", "Create RN agent failed.", e);
        }

        if (instance == null) {
            Logger.i("RNAgent", "Create default RNAgent.");
            instance = new RNAgent();
            useDefault = true;
        }

        return instance;
    }

    public static RNAgent getInstance() {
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

    public void registerNotificationListener(NotificationListener listener) {}

    /**
     * Passes the role and server of the player, given as JSON, to the pages.
     */
    public void updateGameConfig(String json, UpdateConfigListener listener) {}

    public void openFaceVerify(String url, OpenFaceVerifyListener listener) {}

    /**
     * Opens the activity page described by the JSON. Returns false here.
     */
    public boolean openMarketUrl(String json, OpenMarketUrlListener listener) {
        return false;
    }

    public void queryActivityNotifyByType(String notifyType, QueryNotifyListener listener) {}

    public void queryActivityNotifyById(String notifyId, QueryNotifyListener listener) {}

    public void queryConfigValueByKey(String key, ConfigLoadListener listener) {}

    public void hideWindow(String windowToken, WindowOperationListener listener) {}

    public void showWindow(String windowToken, WindowOperationListener listener) {}

    public void closeWindow(String windowToken, WindowOperationListener listener) {}

    /**
     * Returns the open windows as a JSON string; the empty string here.
     */
    public String getOpenedWindowList() {
        return "";
    }

    public void popAllWindow() {}

    public void sendEventToRN(String sourceViewToken, String eventName, String params) {}

    /**
     * Returns false here.
     */
    public boolean getRNDebug() {
        return false;
    }

    public void setRNDebug(boolean enable) {}

    public void showTestPage() {}
}
