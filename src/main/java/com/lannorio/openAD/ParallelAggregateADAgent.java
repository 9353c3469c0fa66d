/*
 * Holds a second ad agent, chosen separately through its own string resource. createInstance
 * instantiates the named subclass by reflection. When the name is empty or loading fails, it
 * creates this class itself, whose ad methods only log their arguments and whose readiness checks
 * always return false. The three listener fields are set and read through final accessors, so
 * every subclass keeps them in this shared storage. Tag starts as this class's name and is
 * switched to the created object's class name, so later log lines show which agent ran.
 */
package com.lannorio.openAD;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.R;

public class ParallelAggregateADAgent
{
    /**
     * Null until createInstance runs. getInstance has no assert, so calling it early returns null
     * instead of failing.
     */
    public static ParallelAggregateADAgent instance = null;

    /**
     * Set to false when the named class loads and to true only by the fallback.
     */
    public static boolean isUseDefaultClass = false;

    /**
     * Not final: createInstance overwrites it, so every later log line, including those from the
     * base methods, uses the runtime class name of the created agent.
     */
    public static String Tag = ParallelAggregateADAgent.class.getName();

    public InterstitialAdListener interstitialAdListener;

    public RewardedAdListener rewardedAdListener;

    /**
     * Unlike the other two listeners this one is private and can be reached only through its final
     * getter and setter; setting it is not logged.
     */
    private SerialAdListener serialAdListener;

    public void showInterstitialAd(String placement)
    {
        Logger.d(Tag, String.format("showInterstitialAd(unitId: %s)", placement));
    }

    public void showRewardedAd(String placement)
    {
        Logger.d(Tag, String.format("showRewardedAd(unitId: %s)", placement));
    }

    public void showInterstitialAd(String unitId, String placement)
    {
        Logger.d(Tag, String.format("showInterstitialAd(unitId: %s, placement: %s)", unitId, placement));
    }

    public void showRewardedAd(String unitId, String placement)
    {
        Logger.d(Tag, String.format("showRewardedAd(unitId: %s, placement: %s)", unitId, placement));
    }
    public static ParallelAggregateADAgent createInstance(Context context){
        assert instance == null;
        try {
            String className = context.getString(R.string.parallel_aggregate_ad_agent_class);
            // An empty value skips reflection and goes straight to the fallback.
            if (!className.isEmpty())
            {
                Class<?> theClass = Class.forName(className);
                // Requires a public no-argument constructor. A missing class, a failing
                // constructor or a class that does not extend this one throws, is logged with its
                // stack trace, and leaves instance null.
                instance = (ParallelAggregateADAgent) theClass.newInstance();
                // Logged only after the cast succeeded, so this line appears only for a usable
                // agent.
                Logger.i(Tag, "Create the ParallelAggregateADAgent: " + className);
                isUseDefaultClass = false;
            }
        }
        catch (Exception e){
            Logger.e(Tag, "createInstance: load class error: " + e.toString());
            e.printStackTrace();
        }
        // The base class is concrete, so the fallback is a working object whose methods log and
        // report not ready, rather than null.
        if (instance == null){
            instance = new ParallelAggregateADAgent();
            isUseDefaultClass = true;
            Logger.e(Tag, "Create default ParallelAggregateADAgent.");
        }
        // Runs after either path, so the tag always names the class that was actually created.
        Tag = instance.getClass().getName();

        return instance;
    }

    public static ParallelAggregateADAgent getInstance(){
        return instance;
    }
    public void createAd(int videoType, String unitId)
    {
        Logger.d(Tag, String.format("createAd(videoType: %d, unitId: %s)", videoType, unitId));
    }

    public void createInterstitialAd(String unitId)
    {
        Logger.d(Tag, String.format("createInterstitialAd(unitId: %s)", unitId));
    }
    public void createRewardedAd(String unitId)
    {
        Logger.d(Tag, String.format("createRewardedAd(unitId: %s)", unitId));
    }

    /**
     * Final, like the other listener accessors, so a subclass cannot change where listeners are
     * stored or read.
     */
    public final InterstitialAdListener getInterstitialAdListener()
    {
        Logger.d(Tag, "getInterstitialAdListener()");
        return interstitialAdListener;
    }

    public final RewardedAdListener getRewardedAdListener()
    {
        Logger.d(Tag, "getRewardedAdListener()");
        return rewardedAdListener;
    }
    public final SerialAdListener getSerialAdListener()
    {
        Logger.d(Tag, "getSerialAdListener()");
        return serialAdListener;
    }
    public void initMaxAd(ParallelAdInitListener listener)
    {
        Logger.d(Tag, "initMaxAd");
    }
    /**
     * The base always reports not ready, so a caller that checks readiness first never tries to
     * show an ad through the fallback agent.
     */
    public boolean isInterstitialAdReady(String unitId)
    {
        Logger.d(Tag, String.format("isInterstitialAdReady(unitId: %s)", unitId));
        return false;
    }

    public boolean isRewardedAdReady(String unitId)
    {
        Logger.d(Tag, String.format("isRewardedAdReady(unitId: %s)", unitId));
        return false;
    }
    
    public boolean isVideoReady(int videoType)
    {
        Logger.d(Tag, String.format("isVideoReady(videoType: %d)", videoType));
        return false;
    }

    public void loadAd(int videoType)
    {
        Logger.d(Tag, String.format("loadAd(videoType: %d)", videoType));
    }

    public void loadInterstitialAd(String unitId)
    {
        Logger.d(Tag, String.format("loadInterstitialAd(unitId: %s)", unitId));
    }
    
    public void loadRewardedAd(String unitId)
    {
        Logger.d(Tag, String.format("loadRewardedAd(unitId: %s)", unitId));
    }
    public void reportUserIDtoAD(String userId)
    {
        Logger.d(Tag, "reportUserIDtoAD(userId: " + userId + ")");
    }
    /**
     * The three consent setters only log here; a subclass has to override them for the values to
     * take effect.
     */
    public void setApplovinDoNotSell(boolean doNotSell)
    {
        Logger.d(Tag, "setApplovinDoNotSell(consent: " + doNotSell + ")");
    }

    public void setApplovinHasUserConsent(boolean hasUserConsent)
    {
        Logger.d(Tag, "setApplovinHasUserConsent(consent: " + hasUserConsent + ")");
    }

    public void setApplovinRestrictedUser(boolean isRestrictedUser)
    {
        Logger.d(Tag, "setApplovinRestrictedUser(consent: " + isRestrictedUser + ")");
    }

    public final void setInterstitialAdListener(InterstitialAdListener adListener)
    {
        Logger.d(Tag, "setInterstitialAdListener()");
        interstitialAdListener = adListener;
    }

    public final void setRewardedAdListener(RewardedAdListener adListener)
    {
        Logger.d(Tag, "setRewardedAdListener()");
        rewardedAdListener = adListener;
    }

    public final void setSerialAdListener(SerialAdListener serialAdListener)
    {
        this.serialAdListener = serialAdListener;
    }
    public void showADDebug()
    {
        Logger.d(Tag, "showADDebug showMediationDebugger");
    }

    public void showInterstitialAdVideo(String placement)
    {
        Logger.d(Tag, String.format("showInterstitialAdVideo(placement: %s)", placement));
    }

    public void showRewardAdVideo(String placement)
    {
        Logger.d(Tag, String.format("showRewardAdVideo(placement: %s)",placement));
    }
}
