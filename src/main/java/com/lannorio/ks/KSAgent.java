/*
 * Holds the single KS agent for the process. createInstance picks it once, and getInstance returns
 * it afterwards. The agent's class is named in a string resource and created by reflection. If
 * that fails, DefaultKSAgent is used and the useDefault flag is set. Each agent registers with
 * OasisApplication in its constructor and unregisters in finalize.
 */
package com.lannorio.ks;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

public abstract class KSAgent implements ApplicationListener {

    private static KSAgent instance;

    /**
     * the indicator show that if we use the @c default object.
     */
    private static boolean useDefault = false;

    public KSAgent() {
        OasisApplication.registerListener(this);
    }

    /**
     * The resource must name a KSAgent subclass that has a public no-argument constructor. An
     * empty name skips reflection. A class that is missing or of the wrong type, or a constructor
     * that throws, is caught and logged. In each of these cases the code falls through to
     * DefaultKSAgent.
     */
    public static KSAgent createInstance(Context context) {
        assert (instance == null);
        // To create a real ks agent.
        try {
            String ksAgentName = context.getString(R.string.ks_agent_class);
            if (ksAgentName.length() > 0) {
                Class<?> ksAgentClass = Class.forName(ksAgentName);
                Logger.i("KSAgent", "Create the KSAgent:" + ksAgentName);
                instance = (KSAgent) ksAgentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("KSAgent", "Create KSAgent failed.", e);
        }
        // To create a default ks agent.
        if (instance == null) {
            Logger.i("KSAgent", "Create default KSAgent.");
            instance = new DefaultKSAgent();
            useDefault = true;
        }
        return instance;
    }

    public static KSAgent getInstance() {
        assert (instance != null);
        return instance;
    }

    @Override
    protected void finalize() {
        OasisApplication.unregisterListener(this);
    }

    public boolean isUseDefault() {
        return useDefault;
    }

    /**
     * Subclasses return their channel name; the default agent returns an empty string.
     */
    public abstract String getChannel();

}
