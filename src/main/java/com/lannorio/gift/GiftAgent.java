package com.lannorio.gift;

import android.content.Context;

import defaultgift.DefaultGiftAgent;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

/**
 * Abstract base for the gift agent. One process-wide instance, chosen at startup from a string
 * resource that names the concrete class.
 */
public abstract class GiftAgent implements ApplicationListener, ActivityListener {

    private static GiftAgent instance;

    /**
     * the indicator show that if we use the @c default object.
     */
    private static boolean useDefault = false;

    /**
     * Every instance, whether configured or the fallback, subscribes itself to application and
     * activity events when constructed.
     */
    public GiftAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Call once, before getInstance. An empty class name, or any failure loading or instantiating
     * it, falls back to DefaultGiftAgent.
     */
    public static GiftAgent createInstance(Context context) {
        assert (instance == null);

        // To create a real gift agent.
        try {
            String giftAgentName = context.getString(R.string.gift_agent_class);
            if (giftAgentName.length() > 0) {
                Class<?> giftAgentClass = Class.forName(giftAgentName);
                Logger.i("GiftAgent", "Create the GiftAgent:" + giftAgentName);
                // newInstance needs a public no-argument constructor. A class that is not a
                // GiftAgent throws ClassCastException, which is caught below.
                instance = (GiftAgent) giftAgentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("GiftAgent", "Create notice agent failed.", e);
        }

        // To create a default gift agent.
        if (instance == null) {
            Logger.i("GiftAgent", "Create default GiftAgent.");
            instance = new DefaultGiftAgent();
            // Lets callers tell the fallback apart from a configured agent.
            useDefault = true;
        }

        return instance;
    }

    public static GiftAgent getInstance() {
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
     * sdk获取CDKey礼品码
     * @param adCode     sdk广告号
     * @param cdKey      cdkey
     * @param uid        登录用户uid
     * @param listener  callback
     */
    public void getCDKeyGift(String adCode, String cdKey, String uid, GiftListener listener){}

    /**
     * sdk获取 url 参数携带的 礼品码
     * @param giftCode     礼品码
     * @param uid          登录用户uid
     * @param listener  callback
     */
    public void getLinkGift(String giftCode, String uid, GiftListener listener){}

}
