/*
 * Holds the single logging agent for the process. createInstance chooses it once and getInstance
 * returns it afterwards. The concrete class is named in a string resource and built by reflection.
 * If the name is empty, or loading, casting or constructing fails, DefaultLogAgent is created
 * instead. Subclasses implement Log, which receives a level and a line of text. Each agent
 * registers with OasisApplication and ActivityManager when constructed and unregisters from both
 * in finalize.
 */
package com.lannorio.log;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

import defaultlog.DefaultLogAgent;

public abstract class LogAgent implements ApplicationListener, ActivityListener {

    private static LogAgent instance;

    public LogAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    public static LogAgent createInstance(Context context) {

        // Under the Java assert statement, this call is expected to be made only once; a second
        // call would overwrite the existing instance.
        assert (instance == null);
        // To create a real logger agent.
        try {
            String loggerAgentName = context.getString(R.string.log_agent_class);
            if (loggerAgentName.length() > 0) {
                Class<?> loggerAgentClass = Class.forName(loggerAgentName);
                Logger.i("LoggerAgent", "Create the LogAgent:" + loggerAgentName);
                instance = (LogAgent) loggerAgentClass.newInstance();
            }
        } catch (Exception e) {
            // Any reflective failure is only logged; the null check that follows then supplies the
            // default agent.
            Logger.e("LogAgent", "Create notice agent failed.", e);
        }

        // To create a default logger agent.
        if (instance == null) {
            Logger.i("LogAgent", "Create default LogAgent.");
            instance = new DefaultLogAgent();
        }

        return instance;
    }

    public static LogAgent getInstance() {
        assert (instance != null);
        return instance;
    }

    /**
     * Subclasses decide how the level and line are written; this class never calls it itself.
     */
    public abstract void Log(int level, String line);

    @Override
    public void finalize() {
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

}
