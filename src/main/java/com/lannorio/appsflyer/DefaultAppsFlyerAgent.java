package com.lannorio.appsflyer;

/**
 * Fallback AppsFlyerAgent used when no class is configured; it ignores the deep-link listener.
 */
public class DefaultAppsFlyerAgent extends AppsFlyerAgent {

    @Override
    public void setAFDeeplinkListener(AFDeeplinkListener listener) {
    }

}
