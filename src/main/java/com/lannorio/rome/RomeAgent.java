package com.lannorio.rome;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

/**
 * Base for the agent named by the rome_agent_class string resource. One process-wide instance is
 * created at startup; when no class is named or it cannot be created, this base is used and does
 * nothing.
 */
public class RomeAgent implements ApplicationListener, ActivityListener {

    private static RomeAgent instance;

    /**
     * the indicator show that if we use the @c default object.
     */
    private static boolean useDefault = false;

    /**
     * Every instance, whether configured or the fallback, subscribes itself to application and
     * activity events when constructed.
     */
    public RomeAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Call once, before getInstance. An empty class name, or any failure loading or instantiating
     * it, falls back to this base class.
     */
    public static RomeAgent createInstance(Context context) {
        assert (instance == null);

        try {
            String agentName = context.getString(R.string.rome_agent_class);
            if (agentName.length() > 0) {
                Class<?> agentClass = Class.forName(agentName);
                Logger.i("RomeAgent", "Create the RomeAgent:" + agentName);
                instance = (RomeAgent) agentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("RomeAgent", "Create RomeAgent failed.", e);
        }

        if (instance == null) {
            Logger.i("RomeAgent", "Create default RomeAgent.");
            instance = new RomeAgent();
            useDefault = true;
        }

        return instance;
    }

    public static RomeAgent getInstance() {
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
