package com.lannorio.analytics;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

import org.json.JSONObject;

/**
 * Abstract base for the analytics agents. A string-array resource names the concrete classes;
 * they are created in order and chained through nextAgent, and the first one is the process-wide
 * instance.
 */
public abstract class AnalyticsAgent implements ApplicationListener, ActivityListener {

    private static AnalyticsAgent instance;

    /**
     * the indicator show that if we use the @c default object.
     */
    private static boolean useDefault = false;

    /**
     * The agent created after this one, or null for the last in the chain.
     */
    protected AnalyticsAgent nextAgent;

    /**
     * Every instance, whether configured or the fallback, subscribes itself to application and
     * activity events when constructed.
     */
    public AnalyticsAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Call once, before getInstance. A class that fails to load or instantiate is skipped; when
     * none of the named classes could be created, it falls back to DefaultAnalyticsAgent.
     */
    public static AnalyticsAgent createInstance(Context context) {
        assert (instance == null);

        // To create the real analytics agents, each one linked behind the one before it.
        try {
            String[] analyticsAgentNames = context.getResources().getStringArray(R.array.analytics_agent_class);
            AnalyticsAgent lastAgent = null;
            for (String analyticsAgentName : analyticsAgentNames) {
                if (analyticsAgentName.length() == 0) {
                    continue;
                }
                try {
                    Class<?> analyticsAgentClass = Class.forName(analyticsAgentName);
                    Logger.i("AnalyticsAgent", "Create the AnalyticsAgent:" + analyticsAgentName);
                    AnalyticsAgent agent = (AnalyticsAgent) analyticsAgentClass.newInstance();
                    if (lastAgent == null) {
                        instance = agent;
                    } else {
                        lastAgent.nextAgent = agent;
                    }
                    lastAgent = agent;
                } catch (Exception e) {
                    Logger.e("AnalyticsAgent", "Create analytics agent failed.", e);
                }
            }
        } catch (Exception e) {
            Logger.e("AnalyticsAgent", "Create analytics agent failed.", e);
        }

        // To create a default analytics agent.
        if (instance == null) {
            Logger.i("AnalyticsAgent", "Create default AnalyticsAgent.");
            instance = new DefaultAnalyticsAgent();
            useDefault = true;
        }

        return instance;
    }

    public static AnalyticsAgent getInstance() {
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

    public void reportEvent(String event) {}

    public void reportEvent(String eventName, JSONObject params) {}

    public void netDetect() {}

    public void reportLoginRole(String playerID) {}

    public void reportEnterZone(String zoneName) {}

    public void reportCreateRole(String theArgs) {}

    public void reportRoleLevelUp(String theArgs) {}

    public void reportLogoutRole(String playerID) {}

    public void isEmulator(EmulatorListener listener) {}

    public void openDebug() {}

    public void closeDebug() {}

    public boolean getDebugStatus() {
        return false;
    }

    public void onLaunchEvent() {}

    public void customizeLaunchEvent(String msg) {}
}
