package com.lannorio.openAD;

/**
 * Callback type passed to AggregateADAgent.initSDK. Nothing calls back through it, so it declares
 * no methods.
 */
public interface AdInitListener {
}
