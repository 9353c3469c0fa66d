package com.lannorio.ug;

import android.app.Application;
import android.content.Context;

import ug.UgAgentWrapper;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

/**
 * Base for the UG agent, which passes on deep links found in the clipboard or in a scheme. One
 * process-wide instance, chosen at startup from a string resource that names the concrete class.
 */
public class UGAgent implements ApplicationListener, ActivityListener {

    private static UGAgent instance;

    private static boolean useDefault = false;

    /**
     * Every instance, whether configured or the fallback, subscribes itself to application and
     * activity events when constructed.
     */
    public UGAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Call once, before getInstance. An empty class name, or any failure loading or instantiating
     * it, falls back to UgAgentWrapper.
     */
    public static UGAgent createInstance(Context context) {
        assert (instance == null);

        try {
            String ugAgentName = context.getString(R.string.ug_agent_class);
            if (ugAgentName.length() > 0) {
                Class<?> ugAgentClass = Class.forName(ugAgentName);
                Logger.i("UGAgent", "Create the UGAgent:" + ugAgentName);
                instance = (UGAgent) ugAgentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("UGAgent", "Create UG agent failed.", e);
        }

        if (instance == null) {
            Logger.i("UGAgent", "Create default UGAgent.");
            instance = new UgAgentWrapper();
            useDefault = true;
        }

        return instance;
    }

    public static UGAgent getInstance() {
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

    public void ugInit(Application application) {}

    public void setUgInitListener(UGInitListener ugInitListener) {}
}
