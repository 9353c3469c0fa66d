package com.lannorio.openAD;

/**
 * Callback type passed to AggregateADAgent.setAdListener. Nothing calls back through it, so it
 * declares no methods.
 */
public interface AggregateAdListener {
}
