package com.lannorio.openAD;

import com.lannorio.Logger.Logger;

/**
 * Fallback AggregateADAgent used when no ad class is configured or it cannot be created. It has
 * no ad network: every call only logs, and no ad is ever ready.
 */
public class DefaultAggregateADAgent extends AggregateADAgent {
    private static final String TAG = "AggregateADAgent";

    @Override
    public void initSDK(AdInitListener listener, String mediaConfig) {
        Logger.i(TAG, "DefaultAggregateADAgent.initSDK");
    }

    @Override
    public void setAdListener(AggregateAdListener adListener) {
        Logger.i(TAG, "DefaultAggregateADAgent.setAdListener");
    }

    @Override
    public void showAd(int adType, String ritId) {
        Logger.i(TAG, "DefaultAggregateADAgent.showAd: adType == " + adType + ", ritId == " + ritId);
    }

    @Override
    public void loadAd(int adType, String ritId, String customData) {
        Logger.i(TAG, "DefaultAggregateADAgent.loadAd: adType == " + adType + ", ritId == " + ritId);
    }

    @Override
    public boolean isAdReady(int adType, String ritId) {
        return false;
    }
}
