package com.lannorio.udp;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

/**
 * Base for the UDP network probe agent. One process-wide instance, chosen at startup from a string
 * resource that names the concrete class; this base class is the do-nothing fallback.
 */
public class UDPAgent implements ApplicationListener, ActivityListener {

    private static UDPAgent instance;

    private static boolean useDefault = false;

    /**
     * Every instance, whether configured or the fallback, subscribes itself to application and
     * activity events when constructed.
     */
    public UDPAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Call once, before getInstance. An empty class name, or any failure loading or instantiating
     * it, falls back to this base class.
     */
    public static UDPAgent createInstance(Context context) {
        assert (instance == null);

        try {
            String udpAgentName = context.getString(R.string.udp_agent_class);
            if (udpAgentName.length() > 0) {
                Class<?> udpAgentClass = Class.forName(udpAgentName);
                Logger.i("UDPAgent", "Create the UDPAgent:" + udpAgentName);
                instance = (UDPAgent) udpAgentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("UDPAgent", "Create UDP agent failed.", e);
        }

        if (instance == null) {
            Logger.i("UDPAgent", "Create default UDPAgent.");
            instance = new UDPAgent();
            useDefault = true;
        }

        return instance;
    }

    public static UDPAgent getInstance() {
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

    /**
     * Starts the probe by hand; pair it with EndManually.
     */
    public void StartManually(String sceneId, String eventId) {}

    public void EndManually() {}

    /**
     * @param extraParams a JSON object whose values are sent as strings
     */
    public void setExtraParams(String extraParams) {}
}
