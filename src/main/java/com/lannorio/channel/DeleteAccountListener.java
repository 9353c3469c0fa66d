package com.lannorio.channel;

/**
 * Callback type taken by ChannelAgent.deleteHistoryAccount. Nothing calls back through it, so it
 * declares no methods.
 */
public interface DeleteAccountListener {
}
