package com.lannorio.realname;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

/**
 * Base for the real-name (identity verification) agent. One process-wide instance, chosen at
 * startup from the real_name_agent_class string resource. Not abstract: this class is its own
 * fallback, and its methods do nothing.
 */
public class RealNameAgent implements ApplicationListener, ActivityListener {

    /**
     * Log tag, also used by subclasses.
     */
    protected static final String Tag = "RealNameAgent";

    private static RealNameAgent instance;

    private static boolean useDefault = false;

    /**
     * Every instance, whether configured or the fallback, subscribes itself to application and
     * activity events when constructed.
     */
    public RealNameAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Call once, before getInstance. An empty class name, or any failure loading or instantiating
     * it, falls back to this base class.
     */
    public static RealNameAgent createInstance(Context context) {
        assert (instance == null);

        try {
            String agentName = context.getString(R.string.real_name_agent_class);
            if (agentName.length() > 0) {
                Class<?> agentClass = Class.forName(agentName);
                Logger.i(Tag, "Create the RealNameAgent:" + agentName);
                instance = (RealNameAgent) agentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e(Tag, "Create RealName agent failed.", e);
        }

        if (instance == null) {
            Logger.i(Tag, "Create default RealNameAgent.");
            instance = new RealNameAgent();
            useDefault = true;
        }

        return instance;
    }

    public static RealNameAgent getInstance() {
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
     * Starts the real-name verification flow.
     */
    public void requestComplianceRealNameAuth(RealNameListener listener) {}

    /**
     * Runs the verification flow and, when it succeeds, reports the real-name details.
     * realNameShowMode says how the verification UI is shown.
     */
    public void realNameVerify(int realNameShowMode, RealNameListener listener) {}

    /**
     * Queries the real-name details of the current user.
     */
    public void checkRealNameInfo(RealNameListener listener) {}

    /**
     * Queries whether the current user has been verified.
     */
    public void checkRealNameResult(CheckRealNameListener listener) {}
}
