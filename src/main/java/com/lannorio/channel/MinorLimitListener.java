package com.lannorio.channel;

/**
 * Callback type taken by ChannelAgent.getMinorLimit and setMinorLimit. Nothing calls back
 * through it, so it declares no methods.
 */
public interface MinorLimitListener {
}
