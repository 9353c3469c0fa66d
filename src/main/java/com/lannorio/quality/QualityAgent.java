package com.lannorio.quality;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

/**
 * Base for the quality agent, which trims the app's memory use. One process-wide instance, chosen
 * at startup from a string resource that names the concrete class; this base is the fallback.
 */
public class QualityAgent implements ApplicationListener, ActivityListener {

    protected static final String Tag = "QualityAgent";

    private static QualityAgent instance;

    /**
     * the indicator show that if we use the @c default object.
     */
    private static boolean useDefault = false;

    /**
     * The context passed to attachBaseContext; null before then.
     */
    protected Context appContext;

    /**
     * Every instance, whether configured or the fallback, subscribes itself to application and
     * activity events when constructed.
     */
    public QualityAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Call once, before getInstance. An empty class name, or any failure loading or instantiating
     * it, falls back to this base class.
     */
    public static QualityAgent createInstance(Context context) {
        assert (instance == null);

        // To create a real quality agent.
        try {
            String qualityAgentName = context.getString(R.string.quality_agent_class);
            if (qualityAgentName.length() > 0) {
                Class<?> qualityAgentClass = Class.forName(qualityAgentName);
                Logger.i("QualityAgent", "Create the QualityAgent:" + qualityAgentName);
                instance = (QualityAgent) qualityAgentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("QualityAgent", "Create quality agent failed.", e);
        }

        // To create a default quality agent.
        if (instance == null) {
            Logger.i("QualityAgent", "Create default QualityAgent.");
            instance = new QualityAgent();
            useDefault = true;
        }

        return instance;
    }

    public static QualityAgent getInstance() {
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
     * Keeps the context for later calls such as shrinkVM.
     */
    @Override
    public void attachBaseContext(Context context) {
        appContext = context;
    }

    /**
     * Tells whether the memory trimming should start by itself at attach time, as the
     * is_auto_open_quality_vm_opt bool resource says.
     */
    protected boolean checkIfVmOptAutoOpen() {
        return appContext.getResources().getBoolean(R.bool.is_auto_open_quality_vm_opt);
    }

    public void shrinkVM() {}
}
