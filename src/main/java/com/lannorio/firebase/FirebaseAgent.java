package com.lannorio.firebase;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

/**
 * Base for the agent named by the firebase_agent_class string resource. One process-wide instance
 * is created at startup; when no class is named or it cannot be created, this base is used and does
 * nothing.
 */
public class FirebaseAgent implements ApplicationListener, ActivityListener {

    private static FirebaseAgent instance;

    /**
     * the indicator show that if we use the @c default object.
     */
    private static boolean useDefault = false;

    /**
     * Every instance, whether configured or the fallback, subscribes itself to application and
     * activity events when constructed.
     */
    public FirebaseAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Call once, before getInstance. An empty class name, or any failure loading or instantiating
     * it, falls back to this base class.
     */
    public static FirebaseAgent createInstance(Context context) {
        assert (instance == null);

        try {
            String agentName = context.getString(R.string.firebase_agent_class);
            if (agentName.length() > 0) {
                Class<?> agentClass = Class.forName(agentName);
                Logger.i("FirebaseAgent", "Create the FirebaseAgent:" + agentName);
                instance = (FirebaseAgent) agentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("FirebaseAgent", "Create FirebaseAgent failed.", e);
        }

        if (instance == null) {
            Logger.i("FirebaseAgent", "Create default FirebaseAgent.");
            instance = new FirebaseAgent();
            useDefault = true;
        }

        return instance;
    }

    public static FirebaseAgent getInstance() {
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
