package com.lannorio.share;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

/**
 * Base for the share agent. One process-wide instance, chosen at startup from the
 * share_agent_class string resource. Not abstract: this class is its own fallback, and its methods
 * do nothing.
 */
public class ShareAgent implements ApplicationListener, ActivityListener {

    private static ShareAgent instance;

    private static boolean useDefault = false;

    /**
     * Every instance, whether configured or the fallback, subscribes itself to application and
     * activity events when constructed.
     */
    public ShareAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Call once, before getInstance. An empty class name, or any failure loading or instantiating
     * it, falls back to this base class.
     */
    public static ShareAgent createInstance(Context context) {
        assert (instance == null);

        try {
            String agentName = context.getString(R.string.share_agent_class);
            if (agentName.length() > 0) {
                Class<?> agentClass = Class.forName(agentName);
                Logger.i("ShareAgent", "Create the ShareAgent:" + agentName);
                instance = (ShareAgent) agentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("ShareAgent", "Create Share agent failed.", e);
        }

        if (instance == null) {
            Logger.i("ShareAgent", "Create default ShareAgent.");
            instance = new ShareAgent();
            useDefault = true;
        }

        return instance;
    }

    public static ShareAgent getInstance() {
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
     * Shares the content described by the JSON params, with or without the share panel. The
     * panel listener only matters when showPanel is true.
     */
    public void shareContentV2(String params, boolean showPanel, ShareListener shareListener, PanelListener panelListener) {}

    /**
     * Shares the content described by the JSON params without a panel listener.
     */
    public void shareContentSilentV2(String params, boolean showPanel, ShareListener shareListener) {}
}
