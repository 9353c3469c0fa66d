package com.lannorio.ui.floatingwindow;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

/**
 * Base for the agent named by the oasis_floating_window string resource. One process-wide instance
 * is created at startup; when no class is named or it cannot be created, this base is used and does
 * nothing.
 */
public class FloatingWindowAgent implements ApplicationListener, ActivityListener {

    private static FloatingWindowAgent instance;

    /**
     * the indicator show that if we use the @c default object.
     */
    private static boolean useDefault = false;

    /**
     * Every instance, whether configured or the fallback, subscribes itself to application and
     * activity events when constructed.
     */
    public FloatingWindowAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Call once, before getInstance. An empty class name, or any failure loading or instantiating
     * it, falls back to this base class.
     */
    public static FloatingWindowAgent createInstance(Context context) {
        assert (instance == null);

        try {
            String agentName = context.getString(R.string.oasis_floating_window);
            if (agentName.length() > 0) {
                Class<?> agentClass = Class.forName(agentName);
                Logger.i("FloatingWindowAgent", "Create the FloatingWindowAgent:" + agentName);
                instance = (FloatingWindowAgent) agentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("FloatingWindowAgent", "Create FloatingWindowAgent failed.", e);
        }

        if (instance == null) {
            Logger.i("FloatingWindowAgent", "Create default FloatingWindowAgent.");
            instance = new FloatingWindowAgent();
            useDefault = true;
        }

        return instance;
    }

    public static FloatingWindowAgent getInstance() {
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
