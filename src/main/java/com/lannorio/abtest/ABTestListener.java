package com.lannorio.abtest;

/**
 * Callback type passed to setABTestListener on ABTestAgent and ChannelAgent. Nothing calls back
 * through it, so it declares no methods.
 */
public interface ABTestListener {
}
