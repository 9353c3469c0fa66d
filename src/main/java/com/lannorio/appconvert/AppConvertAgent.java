/*
 * Holds one process-wide app-conversion agent. Its class name comes from a string resource and
 * createInstance builds it by reflection, falling back to this base class when the name is empty
 * or construction fails. Each agent registers itself for application and activity callbacks when
 * constructed and unregisters in finalize. Report calls go to the instance returned by
 * getInstance, and in this base class they only log.
 */
package com.lannorio.appconvert;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

public class AppConvertAgent
implements ApplicationListener, ActivityListener
{
    private static AppConvertAgent instance;

    /**
     * The assert states the precondition that createInstance has already run.
     */
    public static AppConvertAgent getInstance(){
        assert(instance != null);
        return instance;
    }

    public static AppConvertAgent createInstance(Context context){
        assert(instance == null);

        try {
            String className = context.getString(R.string.appconvert_agent_class);
            // An empty name skips reflection. newInstance needs a public no-argument constructor,
            // and a missing class or one that is not an AppConvertAgent is caught below.
            if(!className.isEmpty()) {
                Class<?> agent = Class.forName(className);
                Logger.i("AppConvertAgent", "Create the AppConvertAgent:" + className);
                instance = (AppConvertAgent) agent.newInstance();
            }
        }
        catch (Exception e) {
            Logger.e("AppConvertAgent","Create AppConvertAgent failed.", e);
        }

        if(instance == null) {
            Logger.i("AppConvertAgent","Create default AppConvertAgent.");
            instance = new AppConvertAgent();
            // Set only on the fallback path, so isUseDefault tells callers that reports will only
            // be logged.
            useDefault = true;
        }

        return instance;
    }

    private static boolean useDefault = false;
    /**
     * Stored for subclasses to use; nothing in this class calls it.
     */
    protected AppConvertListener listener;

    public AppConvertAgent(){
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    protected void finalize(){
        OasisApplication.unregisterListener(this);
        ActivityManager.unregisterListener(this);
    }

    public boolean isUseDefault(){
        return useDefault;
    }

    public void setListener(AppConvertListener listener){
        this.listener = listener;
    }

    public void reportEventRegister(String method, boolean success){
        Logger.d("AppConvertAgent", "reportEventRegister by default.");
    }

    public void reportEventPurchase(String orderId, String contentId, String contentType,
                                    int revenue, String currency, String contentName, boolean success, int attribution){
        Logger.d("AppConvertAgent", "reportEventPurchase by default.");
    }

    public void reportEventCustom(String name, String value){
        Logger.d("AppConvertAgent", "reportEventCustom by default.");
    };
}
