package com.lannorio.openAD;

/**
 * Callback type passed to ParallelAggregateADAgent.setSerialAdListener. Nothing calls back through
 * it, so it declares no methods.
 */
public interface SerialAdListener {
}
