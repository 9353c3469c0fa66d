/*
 * Implements AttributionAgent with fixed results: the channel, SDK version and extra-info getters
 * each return an empty string.
 */
package com.lannorio.android;

public class DefaultAttributionAgent extends AttributionAgent {
    @Override
    public String getHumeChannel() {
        return "";
    }

    @Override
    public String getHumeSDKVersion() {
        return "";
    }

    @Override
    public String getOpenExtraInfo() {
        return "";
    }
}
