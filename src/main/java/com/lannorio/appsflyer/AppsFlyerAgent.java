/*
 * Provides one process-wide AppsFlyer agent. A string resource names the class, which is created
 * by reflection, and a DefaultAppsFlyerAgent is used instead when the name is empty or creation
 * fails. Construction registers the agent for application and activity callbacks, and finalize
 * removes both registrations. Subclasses supply the deep-link listener hookup.
 */
package com.lannorio.appsflyer;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

public abstract class AppsFlyerAgent
implements ApplicationListener, ActivityListener
{
    private static AppsFlyerAgent instance;

    public static AppsFlyerAgent getInstance() {
        assert  instance != null;
        return instance;
    }

    /**
     * Must run once before getInstance. A failed reflective create is logged and replaced by the
     * default, so the returned agent is not null.
     */
    public static AppsFlyerAgent createInstance(Context context) {
        assert instance == null;

        try {
            String className = context.getString(R.string.appsflyer_agent_class);
            if (className.length() > 0) {
                Class<?> agentCls = Class.forName(className);
                Logger.i("AppsFlyerAgent", "Create the AppsFlyerAgent:" + className);
                instance = (AppsFlyerAgent) agentCls.newInstance();
            }
        } catch (Exception e) {
            Logger.e("AppsFlyerAgent", "Create AppsFlyerAgent failed.", e);
        }

        if (instance == null) {
            Logger.i("AppsFlyerAgent", "Create default AppsFlyerAgent.");
            instance = new DefaultAppsFlyerAgent();
            // Static flag read through isUseDefault to show that the fallback agent is active.
            useDefault = true;
        }

        return instance;
    }

    private static boolean useDefault = false;

    public AppsFlyerAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    public void finalize() {
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    public boolean isUseDefault() {
        return useDefault;
    }

    public abstract void setAFDeeplinkListener(AFDeeplinkListener listener);
}
