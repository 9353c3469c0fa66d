package com.lannorio.thanos;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

/**
 * Base for the self-update agent: it queries the update packages, downloads and installs them, and
 * restarts the app. One process-wide instance, chosen at startup from the Thanos_agent_class
 * string resource. Not abstract: this class is its own fallback, and its methods do nothing.
 */
public class ThanosAgent implements ApplicationListener, ActivityListener {

    private static ThanosAgent instance;

    private static boolean useDefault = false;

    /**
     * Every instance, whether configured or the fallback, subscribes itself to application and
     * activity events when constructed.
     */
    public ThanosAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Call once, before getInstance. An empty class name, or any failure loading or instantiating
     * it, falls back to this base class.
     */
    public static ThanosAgent createInstance(Context context) {
        assert (instance == null);

        try {
            String agentName = context.getString(R.string.Thanos_agent_class);
            if (agentName.length() > 0) {
                Class<?> agentClass = Class.forName(agentName);
                Logger.i("ThanosAgent", "Create the ThanosAgent:" + agentName);
                instance = (ThanosAgent) agentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("ThanosAgent", "Create Thanos agent failed.", e);
        }

        if (instance == null) {
            Logger.i("ThanosAgent", "Create default ThanosAgent.");
            instance = new ThanosAgent();
            useDefault = true;
        }

        return instance;
    }

    public static ThanosAgent getInstance() {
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
     * Queries the update packages that apply under the game's own rule.
     */
    public void queryForOwnRule(ThanosCommonListener listener) {}

    /**
     * Downloads and installs the package given as JSON, one of those queryForOwnRule reports.
     */
    public void download(boolean rawInstall, boolean hotUpdate, String packageInfoJson, ThanosDownloadListener listener) {}

    public void restartApp() {}

    /**
     * Installs the downloaded apk over the current app.
     */
    public void replaceInstall(String apkPath) {}

    public void killAppDuringThanos() {}
}
