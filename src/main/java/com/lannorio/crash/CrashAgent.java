package com.lannorio.crash;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;
import com.lannorio.channel.CrashListener;

/**
 * Base for the crash reporting agents. A string-array resource names the concrete classes; they
 * are created in order and chained through nextAgent, and the first one is the process-wide
 * instance. This base is the fallback and ignores every call.
 */
public class CrashAgent implements ApplicationListener, ActivityListener {

    private static CrashAgent instance;

    /**
     * the indicator show that if we use the @c default object.
     */
    private static boolean useDefault = false;

    /**
     * The agent created after this one, or null for the last in the chain.
     */
    protected CrashAgent nextAgent;

    /**
     * Every instance, whether configured or the fallback, subscribes itself to application and
     * activity events when constructed.
     */
    public CrashAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Call once, before getInstance. A class that fails to load or instantiate is skipped; when
     * none of the named classes could be created, it falls back to this base class.
     */
    public static CrashAgent createInstance(Context context) {
        assert (instance == null);

        // To create the real crash agents, each one linked behind the one before it.
        try {
            String[] crashAgentNames = context.getResources().getStringArray(R.array.crash_agent_class);
            CrashAgent lastAgent = null;
            for (String crashAgentName : crashAgentNames) {
                if (crashAgentName.length() == 0) {
                    continue;
                }
                try {
                    Class<?> crashAgentClass = Class.forName(crashAgentName);
                    Logger.i("CrashAgent", "Create the CrashAgent:" + crashAgentName);
                    CrashAgent agent = (CrashAgent) crashAgentClass.newInstance();
                    if (lastAgent == null) {
                        instance = agent;
                    } else {
                        lastAgent.nextAgent = agent;
                    }
                    lastAgent = agent;
                } catch (Exception e) {
                    Logger.e("CrashAgent", "Create crash agent failed.", e);
                }
            }
        } catch (Exception e) {
            Logger.e("CrashAgent", "Create crash agent failed.", e);
        }

        // To create a default crash agent.
        if (instance == null) {
            Logger.i("CrashAgent", "Create default CrashAgent.");
            instance = new CrashAgent();
            useDefault = true;
        }

        return instance;
    }

    public static CrashAgent getInstance() {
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

    public void setUserID(String userID) {}

    public void setUserSceneTag(int sceneTag) {}

    public void putUserData(String key, String value) {}

    public void removeUserData(String key) {}

    public void postException(String category, String type, String message) {}

    /**
     * customParams and filter are JSON objects of string values.
     */
    public void postExceptionWithParam(String category, String type, String message, String customParams, String filter) {}

    /**
     * msg is a JSON object of the parameters to add.
     */
    public void addCustomCrashParams(String msg) {}

    public void setPatchVersion(String version) {}

    /**
     * msg is a JSON object of the tags to add.
     */
    public void addTags(String msg) {}

    public void verbose(String key, String content) {}

    public void debug(String key, String content) {}

    public void info(String key, String content) {}

    public void warn(String key, String content) {}

    public void error(String key, String content) {}

    /**
     * params is a JSON object sent along with the file. The listener gets the result code.
     */
    public void uploadFileAtPath(String fileType, String scene, String params, String filePath, CrashListener listener) {}
}
