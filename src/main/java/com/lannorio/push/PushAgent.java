/*
 * Base for push backends, chosen once per process from the push_agent_class string resource.
 * createInstance loads the named class by reflection, or builds DefaultPushAgent when the name is
 * empty or loading fails. It records which path was taken so isUseDefault can report it. The
 * constructor ties every agent to application and activity callbacks, and finalize undoes that.
 * Only setPushCallback must be implemented; the local notification methods stay empty unless a
 * subclass overrides them.
 */
package com.lannorio.push;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

public abstract class PushAgent implements ApplicationListener, ActivityListener {

    public PushAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    public abstract void setPushCallback(PushListener listener);
    /**
     * These local notification calls do nothing here, so on DefaultPushAgent they return without
     * scheduling anything or calling the listener.
     */
    public void localNotifyAfter(String content, String title, long delay, String tag, LocalPushListener listener){}
    public void localNotifyAt(String content, String title, String timeStr, String tag, LocalPushListener listener){}
    public void removeLocalNotification(String tag){}
    public void removeAllLocalNotification(){}
    public void repeatLocalNotify(String content, String title, long interval, String tag, LocalPushListener listener){}
    public void repeatDayLocalNotify(String content, String title, String timeStr, String tag, LocalPushListener listener){}
    public void repeatMonthLocalNotify(int day, String content, String title, String timeStr, String tag, LocalPushListener listener){}
    public void repeatWeekLocalNotify(String content, String title, String timeStr, String tag, LocalPushListener listener){}
    private static PushAgent instance;

    /**
     * This is static and set only in the fallback branch, so it stays false when a configured
     * class was created.
     */
    private static boolean useDefault = false;


    public static PushAgent createInstance(Context context) {
        assert instance == null;
        try {
            String pushAgentClass = context.getString(R.string.push_agent_class);
            if (pushAgentClass.length() > 0) {
                Class<?> clazz = Class.forName(pushAgentClass);
                Logger.i("PushAgent", "Create the PushAgent:" + pushAgentClass);
                // A missing class, a class without a public no-argument constructor, or one that
                // is not a PushAgent throws here. The catch logs it, and the null instance routes
                // to the default.
                instance = (PushAgent) clazz.newInstance();
            }
        } catch (Exception e) {
            Logger.e("PushAgent", "Create push agent failed.", e);
        }
        if (instance == null) {
            Logger.i("PushAgent", "Create default PushAgent.");
            instance = new DefaultPushAgent();
            useDefault = true;
        }
        return instance;
    }

    public static PushAgent getInstance() {
        assert instance != null;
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
}
