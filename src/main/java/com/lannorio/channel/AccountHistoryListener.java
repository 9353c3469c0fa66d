package com.lannorio.channel;

/**
 * Callback type taken by ChannelAgent.getHistoryAccount. Nothing calls back through it, so it
 * declares no methods.
 */
public interface AccountHistoryListener {
}
