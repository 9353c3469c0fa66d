/*
 * Sets up the process at startup. attachBaseContext installs MultiDex, loads every class named in
 * the static_initializer_classes string array, creates a fixed sequence of helpers and agents with
 * this Application, and then tells registered ApplicationListeners. onCreate stores the static
 * context, gives non-main processes their own WebView data directory on Android P and later,
 * suppresses the hidden-API warning, notifies listeners and installs an activity-lifecycle hook.
 * The listener list is static and shared by the whole process. A listener registered after
 * attachBaseContext has run misses that call but still gets onApplicationCreate if it was added
 * before onCreate, plus the later memory and terminate callbacks.
 */
package com.lannorio.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.lannorio.Logger.Logger;
import com.lannorio.abtest.ABTestAgent;
import com.lannorio.analytics.AnalyticsAgent;
import com.lannorio.apm.ApmAgent;
import com.lannorio.appconvert.AppConvertAgent;
import com.lannorio.appsflyer.AppsFlyerAgent;
import com.lannorio.calendar.CalendarMgr;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.coolos.CoolOSAgent;
import com.lannorio.crash.CrashAgent;
import com.lannorio.downloader.DownloaderAgent;
import com.lannorio.dylive.DyLiveAgent;
import com.lannorio.firebase.FirebaseAgent;
import com.lannorio.gameserverlist.ServerListAgent;
import com.lannorio.gdt.GdtActionAgent;
import com.lannorio.gift.GiftAgent;
import com.lannorio.ks.KSAgent;
import com.lannorio.ks.KSReportAgent;
import com.lannorio.listenermanager.senders.OasisApplicationEventsSender;
import com.lannorio.location.LocationAgent;
import com.lannorio.log.LogAgent;
import com.lannorio.momoyu.MomoyuAgent;
import com.lannorio.multiplechannel.MultiChannelAgent;
import com.lannorio.notice.NoticeAgent;
import com.lannorio.openAD.AggregateADAgent;
import com.lannorio.openAD.ParallelAggregateADAgent;
import com.lannorio.photoalbum.PhotoAlbumMgr;
import com.lannorio.pk.PKAgent;
import com.lannorio.purchase.PurchaseAgent;
import com.lannorio.push.PushAgent;
import com.lannorio.quality.QualityAgent;
import com.lannorio.rate.RateAgent;
import com.lannorio.realname.RealNameAgent;
import com.lannorio.relationship.RelationshipAgent;
import com.lannorio.rn.RNAgent;
import com.lannorio.rome.RomeAgent;
import com.lannorio.rtc.NewRTCAgent;
import com.lannorio.screenrecord.HighLightVideoAgent;
import com.lannorio.screenrecord.ScreenRecordAgent;
import com.lannorio.screenrecord.SimpleProcessVideoAgent;
import com.lannorio.share.ShareAgent;
import com.lannorio.thanos.ThanosAgent;
import com.lannorio.udp.GameNetExpAgent;
import com.lannorio.udp.UDPAgent;
import com.lannorio.ug.UGAgent;
import com.lannorio.ui.floatingwindow.FloatingWindowAgent;
import com.lannorio.unity.OasisPlayerActivity;
import com.lannorio.upgrade.UpgradeAgent;
import com.lannorio.uploadmedia.UploadMediaAgent;
import com.lannorio.voice.ASRAgent;
import com.lannorio.voice.RTCVoiceAgent;
import com.lannorio.voice.VoiceAgent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Custom Application
 */
public class OasisApplication extends Application {
    private static final String logTag = OasisApplication.class.getName();
    /**
     * Process-wide ArrayList that every lifecycle method walks with a for-each loop. Listeners
     * must not register or unregister from inside a callback, because changing the list during
     * that iteration throws ConcurrentModificationException.
     */
    private static final List<ApplicationListener> listeners = new ArrayList<>();
    /**
     * Assigned only in onCreate, so getOasisApplicationContext returns null before then, including
     * throughout attachBaseContext.
     */
    private static Context applicationContext;
    /**
     * Read on every activity resume; setting it to false turns off the manual-resume path in the
     * lifecycle callback below.
     */
    public boolean mShouldManualResume = true;
    protected OasisApplicationEventsSender eventsSender = new OasisApplicationEventsSender();

    /**
     * On API 28 and later, compares the current process name with mainProcessName, which is the
     * package name passed in by onCreate. Any other process, such as one named "pkg:remote", gets
     * its own name as the WebView data-directory suffix, because WebView on P will not share one
     * data directory across processes.
     */
    private void configureWebViewDataDirectory(String mainProcessName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String procName = getProcessName(this);
            if (null != procName) {
                Log.i(logTag, "processName:" + procName);
            }

            // A null process name and the main process both keep the default directory. The suffix
            // only takes effect if it is set before the first WebView in this process, which is
            // why it runs from onCreate.
            if (!mainProcessName.equals(procName) && procName != null)
                WebView.setDataDirectorySuffix(procName);
        }
    }

    /**
     * 通过反射关闭隐藏 API 警告
     */
    private void disableHiddenApiWarning() {
        // Hidden-API restrictions and their warning start at API 28, so older releases have
        // nothing to suppress.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        // Any reflection failure, such as a class, method or field that is absent on a given OS
        // build, is only printed and startup continues.
        try {
            Class<?> klass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> constructor = klass.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);

            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");

            // currentActivityThread() is static, so it is invoked with a null receiver to get the
            // process's ActivityThread instance.
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            Object currentActivityThread = currentActivityThreadMethod.invoke(null);

            Field mHiddenApiWarningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Setting this private flag to true makes the platform treat the hidden-API warning as
            // already shown for this process.
            mHiddenApiWarningShown.setBoolean(currentActivityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getOasisApplicationContext() {
        return applicationContext;
    }

    /**
     * Duplicates are kept, so a listener added twice receives every callback twice.
     */
    public static void registerListener(ApplicationListener listener) {
        listeners.add(listener);
    }

    public static void unregisterListener(ApplicationListener listener) {
        // ArrayList.remove removes only the first matching entry, so a listener added twice needs
        // two unregister calls.
        listeners.remove(listener);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The super call must come first, because getResources and every agent below need the base
        // context attached.
        super.attachBaseContext(base);
        try {
            // MultiDex.install must run before any class from a secondary dex is touched. If the
            // multidex library is absent, the NoClassDefFoundError is logged and startup
            // continues.
            MultiDex.install(this);
        } catch (NoClassDefFoundError e) {
            Log.w(logTag, "Failed to call MultiDex.install. Apk may not enable multidex.");
        }
        Log.i(logTag, "OasisApplication attachBaseContext");

        // Class.forName on each name runs that class's static initializer. A missing class is
        // logged and skipped, and the loop moves on to the next name.
        String[] classes = this.getResources().getStringArray(R.array.static_initializer_classes);

        Log.d(logTag, "attachBaseContext: static initializer classes list : " + Arrays.toString(classes));
        if (classes != null) {
            for (String className : classes) {
                Log.i(logTag, "attachBaseContext: Start to load static initializer class: " + className);

                try {
                    Class.forName(className);
                    Log.i(logTag, "attachBaseContext: Create the static initializer class: " + className);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    Log.e(logTag, "attachBaseContext: load static initializer class error: " + e);
                }
            }
        }

        // The base context is sent as a WeakReference. The helpers and agents that follow are
        // created with this Application in the order written, all before onCreate and so while
        // getOasisApplicationContext is still null.
        eventsSender.onAttachBaseContext(new WeakReference<>(base));
        Logger.initialize(this);
        OasisUtilHelp.initialize(this);
        OasisUpdater.createInstance(this);
        ToastTool.createInstance(this);
        AssetsTool.createInstance(this);
        AppTool.createInstance(this);
        ApmAgent.createInstance(this);
        AttributionAgent.createInstance(this);
        QualityAgent.createInstance(this);
        CrashAgent.createInstance(this);
        ChannelAgent.createInstance(this);
        DeviceInfoAgent.createInstance(this);
        PushAgent.createInstance(this);
        ShareAgent.createInstance(this);
        AnalyticsAgent.createInstance(this);
        LocationAgent.createInstance(this);
        NoticeAgent.createInstance(this);
        UpgradeAgent.createInstance(this);
        ScreenRecordAgent.createInstance(this);
        SimpleProcessVideoAgent.createInstance(this);
        HighLightVideoAgent.createInstance(this);
        VoiceAgent.createInstance(this);
        RTCVoiceAgent.createInstance(this);
        ASRAgent.createInstance(this);
        ABTestAgent.createInstance(this);
        UploadMediaAgent.createInstance(this);
        GiftAgent.createInstance(this);
        UGAgent.createInstance(this);
        RateAgent.createInstance(this);
        DownloaderAgent.createInstance(this);
        LogAgent.createInstance(this);
        UDPAgent.createInstance(this);
        ThanosAgent.createInstance(this);
        RelationshipAgent.createInstance(this);
        DyLiveAgent.createInstance(this);
        AggregateADAgent.createInstance(this);
        AppsFlyerAgent.createInstance(this);
        PhotoAlbumMgr.createInstance(this);
        PurchaseAgent.createInstance(this);
        RealNameAgent.createInstance(this);
        CalendarMgr.createInstance(this);
        ServerListAgent.createInstance(this);
        FirebaseAgent.createInstance(this);
        ParallelAggregateADAgent.createInstance(this);
        MultiChannelAgent.createInstance(this);
        GameNetExpAgent.createInstance(this);
        NewRTCAgent.createInstance(this);
        RomeAgent.createInstance(this);
        CoolOSAgent.createInstance(this);
        RNAgent.createInstance(this);
        MomoyuAgent.createInstance(this);
        PKAgent.createInstance(this);
        FloatingWindowAgent.createInstance(this);
        WebViewAgent.createInstance(this);
        KSAgent.createInstance(this);
        KSReportAgent.createInstance(this);
        GdtActionAgent.createInstance(this);
        AppConvertAgent.createInstance(this);

        // Listeners get attachBaseContext only after every agent above has been created.
        for (ApplicationListener listener : OasisApplication.listeners) {
            listener.attachBaseContext(this);
        }
    }

    @Override
    public Context getApplicationContext() {
        // Returns this Application instead of the base context's application context, so
        // applicationContext and any caller of getApplicationContext receive this
        // OasisApplication.
        return this;
    }


    /**
     * Finds the current process name by matching android.os.Process.myPid() against the running
     * processes reported by android.app.ActivityManager, which is a different class from the
     * ActivityManager used elsewhere in this file. Returns null for a null context, a missing
     * service, a null process list or no matching pid.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        if (manager != null) {
            if(manager.getRunningAppProcesses() != null) {
                for (android.app.ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                    if (processInfo.pid == android.os.Process.myPid()) {
                        return processInfo.processName;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        PermissionMgr.init();

        // Because getApplicationContext returns this, the static field holds this Application
        // itself.
        applicationContext = getApplicationContext();

        // The package name serves as the main-process name for the WebView directory check.
        String packageName = applicationContext.getPackageName();
        Log.i(logTag, "packageName:" + packageName);

        configureWebViewDataDirectory(packageName);

        disableHiddenApiWarning();

        // Listeners are notified before the activity-lifecycle callback below is registered.
        for (ApplicationListener listener : OasisApplication.listeners) {
            listener.onApplicationCreate(this);
        }

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                Log.i(logTag, "activityResume");
                try {
                    // The manual resume runs only when the flag is set,
                    // ActivityManager.getActivity() is non-null and differs from the activity just
                    // resumed, and that resumed activity is an OasisPlayerActivity.
                    // manualResumeOasisActivity is then called on the activity returned by
                    // ActivityManager.getActivity(). A NullPointerException on this path is logged
                    // instead of propagating.
                    if (mShouldManualResume && ActivityManager.getActivity() != null && activity != ActivityManager.getActivity()) {
                        Log.i(logTag, "manualResume");
                        if (activity instanceof OasisPlayerActivity) {
                            ((OasisPlayerActivity) ActivityManager.getActivity()).manualResumeOasisActivity();
                        }
                    }
                } catch (NullPointerException e) {
                    Log.e(logTag, "main activity is null while trying manual continue!");
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Each memory and terminate callback forwards to listeners after the framework call, in
        // registration order.
        for (ApplicationListener listener : OasisApplication.listeners) {
            listener.onLowMemory(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (ApplicationListener listener : OasisApplication.listeners) {
            listener.onTerminate(this);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (ApplicationListener listener : OasisApplication.listeners) {
            // level is passed through unchanged, for example TRIM_MEMORY_UI_HIDDEN when the UI
            // moves to the background.
            listener.onTrimMemory(this, level);
        }
    }
}
