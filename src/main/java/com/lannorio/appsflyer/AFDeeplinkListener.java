package com.lannorio.appsflyer;

/**
 * Callback type passed to AppsFlyerAgent.setAFDeeplinkListener. Nothing calls back through it,
 * so it declares no methods.
 */
public interface AFDeeplinkListener {
}
