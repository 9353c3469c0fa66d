package com.lannorio.upgrade;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.ICommonCallbackWithJudge;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

/**
 * Base for the app upgrade agent: upgrade checks and forced upgrades, and upgrades that follow the
 * game's own rule (apk or patch). One process-wide instance, chosen at startup from the
 * upgrade_agent_class string resource. Not abstract: this class is its own fallback, and its
 * methods do nothing.
 */
public class UpgradeAgent implements ApplicationListener, ActivityListener {

    private static UpgradeAgent instance;

    private static boolean useDefault = false;

    /**
     * Whether the upgrade dialog is drawn by the game rather than the SDK. Read from the
     * upgrade_use_custom_ui bool resource in createInstance.
     */
    protected static boolean useCustomUI = false;

    /**
     * Every instance, whether configured or the fallback, subscribes itself to application and
     * activity events when constructed.
     */
    public UpgradeAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Call once, before getInstance. An empty class name, or any failure loading or instantiating
     * it, falls back to this base class.
     */
    public static UpgradeAgent createInstance(Context context) {
        assert (instance == null);

        useCustomUI = context.getResources().getBoolean(R.bool.upgrade_use_custom_ui);

        try {
            String agentName = context.getString(R.string.upgrade_agent_class);
            if (agentName.length() > 0) {
                Class<?> agentClass = Class.forName(agentName);
                Logger.i("UpgradeAgent", "Create the UpgradeAgent:" + agentName);
                instance = (UpgradeAgent) agentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("UpgradeAgent", "Create Upgrade agent failed.", e);
        }

        if (instance == null) {
            Logger.i("UpgradeAgent", "Create default UpgradeAgent.");
            instance = new UpgradeAgent();
            useDefault = true;
        }

        return instance;
    }

    public static UpgradeAgent getInstance() {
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

    public void setUpgradeCallback(UpgradeListener listener) {}

    public void setUpgradeCallbackV2(UpgradeListenerV2 listener) {}

    public void setCustomUIUpgradeListener(CustomUIUpgradeListener listener) {}

    public void tryForceUpgrade() {}

    public void tryForceUpgradeV2() {}

    public void startForceUpgrade() {}

    public void startForceUpgradeV2() {}

    public void cancelUpgrade() {}

    /**
     * Sets the callback that receives the result of queryForOwnRule.
     */
    public void setOwnRuleRequestCallback(ICommonCallbackWithJudge callback) {}

    /**
     * Sets the callbacks for the stages and the progress of an upgrade started with
     * startUpgradeForOwnRule.
     */
    public void setUpgradeForOwnRuleCallback(IUpgradeForOwnRuleCallback callback, ITaskProgressListener progressListener) {}

    public void queryForOwnRule() {}

    /**
     * Starts the upgrade described by upgradeInfo, a JSON string in the shape queryForOwnRule
     * reports.
     */
    public void startUpgradeForOwnRule(String upgradeInfo) {}

    /**
     * Lets the stage that reported this controller id go on.
     */
    public void continueExecution(long id) {}

    /**
     * Cancels the upgrade at the stage that reported this controller id.
     */
    public void cancelExecution(long id) {}

    public void restartApp() {}

    public void overwriteInstallApk(String apkPath) {}
}
