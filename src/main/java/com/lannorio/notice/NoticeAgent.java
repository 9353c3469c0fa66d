package com.lannorio.notice;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

/**
 * Base for the notice (announcement) agent. One process-wide instance, chosen at startup from the
 * notice_agent_class string resource. Not abstract: this class is its own fallback, and its
 * methods do nothing.
 */
public class NoticeAgent implements ApplicationListener, ActivityListener {

    private static NoticeAgent instance;

    private static boolean useDefault = false;

    /**
     * Every instance, whether configured or the fallback, subscribes itself to application and
     * activity events when constructed.
     */
    public NoticeAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Call once, before getInstance. An empty class name, or any failure loading or instantiating
     * it, falls back to this base class.
     */
    public static NoticeAgent createInstance(Context context) {
        assert (instance == null);

        try {
            String agentName = context.getString(R.string.notice_agent_class);
            if (agentName.length() > 0) {
                Class<?> agentClass = Class.forName(agentName);
                Logger.i("NoticeAgent", "Create the NoticeAgent:" + agentName);
                instance = (NoticeAgent) agentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("NoticeAgent", "Create notice agent failed.", e);
        }

        if (instance == null) {
            Logger.i("NoticeAgent", "Create default NoticeAgent.");
            instance = new NoticeAgent();
            useDefault = true;
        }

        return instance;
    }

    public static NoticeAgent getInstance() {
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
     * Fetches the notices. payload is a JSON object of request parameters.
     */
    public void fetchNotice(String payload, NoticeListener listener) {}
}
