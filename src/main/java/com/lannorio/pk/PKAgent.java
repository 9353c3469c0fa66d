package com.lannorio.pk;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

/**
 * Base for the agent named by the pk_agent_class string resource. One process-wide instance is
 * created at startup; when no class is named or it cannot be created, this base is used and does
 * nothing.
 */
public class PKAgent implements ApplicationListener, ActivityListener {

    private static PKAgent instance;

    /**
     * the indicator show that if we use the @c default object.
     */
    private static boolean useDefault = false;

    /**
     * Every instance, whether configured or the fallback, subscribes itself to application and
     * activity events when constructed.
     */
    public PKAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Call once, before getInstance. An empty class name, or any failure loading or instantiating
     * it, falls back to this base class.
     */
    public static PKAgent createInstance(Context context) {
        assert (instance == null);

        try {
            String agentName = context.getString(R.string.pk_agent_class);
            if (agentName.length() > 0) {
                Class<?> agentClass = Class.forName(agentName);
                Logger.i("PKAgent", "Create the PKAgent:" + agentName);
                instance = (PKAgent) agentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("PKAgent", "Create PKAgent failed.", e);
        }

        if (instance == null) {
            Logger.i("PKAgent", "Create default PKAgent.");
            instance = new PKAgent();
            useDefault = true;
        }

        return instance;
    }

    public static PKAgent getInstance() {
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
}
