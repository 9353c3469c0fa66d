/*
 * Chooses, builds and holds one ad back end for the app. createInstance reads a class name from a
 * string resource, instantiates it by reflection and maps known names to a channel string. It
 * falls back to DefaultAggregateADAgent when the name is empty or loading fails, and getInstance
 * then returns that object. Each instance registers itself for application and activity callbacks
 * in its constructor, and onApplicationCreate stores the Application in a static field. Subclasses
 * supply the init, listener, load, show and readiness methods; the other methods are no-op or
 * fixed-value defaults they may override.
 */
package com.lannorio.openAD;

import android.app.Application;
import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

public abstract class AggregateADAgent implements ApplicationListener, ActivityListener
{
    /**
     * Set by createInstance. The asserts there and in getInstance check call order only when Java
     * assertions are enabled.
     */
    static private AggregateADAgent instance = null;

    /**
     * True only when createInstance had to use the fallback agent.
     */
    private static boolean useDefault = false;

    private static String adChannel = "";

    /**
     * Changed only by setShowAdTimeout and readable by subclasses.
     */
    protected long timeout = 60000;

    protected final static int VIDEO_TYPE_REWARDED = 1; // 激励视频
    protected final static int VIDEO_TYPE_INTERSTITIAL = 2; // 插屏视频
    protected final static int BANNER_TYPE = 3; // Banner 广告类型
    protected final static int SPLASH_TYPE = 4; // Splash 广告类型
    protected final static int NATIVE_ICON_TYPE = 5; // 原生图标广告类型
    protected final static int NATIVE_EXPRESS_TYPE = 6; // 原生广告类型
    protected final static int NATIVE_STREAM_TYPE = 7; // 原生样式2广告类型 流模板

    /**
     * Static, so every agent shares the Application from onApplicationCreate; it is null until
     * that callback runs.
     */
    static protected Application thisApp = null;

    public AggregateADAgent()
    {
        // Every subclass runs this through its implicit super call, so a reflectively created
        // agent gets callbacks such as onApplicationCreate without its own code registering.
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    public static AggregateADAgent createInstance(Context context)
    {
        assert instance == null;
        try
        {
            String className = context.getString(R.string.aggregate_ad_agent_class);
            // An empty resource value skips reflection, leaves instance null and leads to the
            // default agent below.
            if (className.length() > 0) {
                Class<?> theClass = Class.forName(className);
                Logger.i("AggregateADAgent", "Create the AggregateADAgent:" + className);
                // Needs a public no-argument constructor. A missing class, a failing constructor
                // or a class that does not extend this one throws, is caught below, and leaves
                // instance null.
                instance = (AggregateADAgent)theClass.newInstance();
            }
            // Skipped if loading threw. Otherwise the exact class name is matched, so each of the
            // six known names gives its short channel string and any other name, including an
            // empty one, gives an empty channel.
            switch (className) {
                case "com.rocket.vivoadsdk.VivoAdAgent":
                    adChannel = "vivo";
                    break;
                case "com.lannorio.oppoadsdk.OppoADAgent":
                    adChannel = "oppo";
                    break;
                case "com.lannorio.xiaomiadsdk.XiaomiADAgent":
                    adChannel = "xiaomi";
                    break;
                case "com.lannorio.huaweiadsdk.HuaweiADAgent":
                    adChannel = "huawei";
                    break;
                case "com.lannorio.pangleadsdk.PangleADAgent":
                    adChannel = "pangle";
                    break;
                case "com.lannorio.momoyusdk.MomoyuADAgent":
                    adChannel = "momoyu";
                    break;
                default:
                    adChannel = "";
                    break;
            }
        }
        catch (Exception e){
            Logger.e("AggregateADAgent", "Create AggregateADAgent failed.", e);
        }

        // Also reached after a failed load, in which case adChannel keeps its earlier value, which
        // is empty at start.
        if(instance == null) {
            Logger.i("AggregateADAgent", "Create default AggregateADAgent.");
            instance = new DefaultAggregateADAgent();
            useDefault = true;
        }

        return instance;
    }

    public static AggregateADAgent getInstance() {
        assert instance != null;
        return instance;
    }

    public boolean isUseDefault() {
        return useDefault;
    }

    public abstract void initSDK(AdInitListener listener, String mediaConfig);

    public abstract void setAdListener(AggregateAdListener adListener);

    public abstract void showAd(int adType, String ritId);

    /**
     * customData is not passed on here; only an override can use it.
     */
    public void showAdV2(int adType, String adUnitId, String customData){
        showAd(adType, adUnitId);
    }
    public abstract void loadAd(int adType, String ritId, String customData);
    public abstract boolean isAdReady(int adType, String ritId);

    @Override
    public void onApplicationCreate(Application application) {
        thisApp = application;
    }

    @Override
    public void finalize() {
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    public String getAdChannel() {
        return adChannel;
    }

    public boolean isEnabledRecommend(){
        return true;
    }

    public void enableRecommendAd(boolean enable){
    }

    public void openTestTool(){
    }

    public boolean getHasUserConsent(){
        return false;
    }

    public String getAdNetworkRitId(int adType, String ritId){
        // Both network queries return a fixed -3, as a string or an int, whatever the arguments,
        // unless a subclass overrides them.
        return "-3";
    }

    public int getAdNetworkPlatformId(int adType, String ritId){
        return -3;
    }

    public void setHasUserConsent(boolean value){
        return ;
    }

    public void setIsAgeRestrictedUser(boolean value){
        return ;
    }

    public void setDoNotSell(boolean doNotSell){
        return ;
    }

    public void setDataProcessingOptions(String partner, int deviceType, int geographyType){
        return ;
    }


    public String getPreEcpm(int adType, String adid){return "-3";}

    public void setShowAdTimeout(long timeout){
        this.timeout = timeout;
    }
    
}
