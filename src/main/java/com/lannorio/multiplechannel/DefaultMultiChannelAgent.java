package com.lannorio.multiplechannel;

/**
 * Fallback MultiChannelAgent used when no class is configured; it inherits every hook as a no-op.
 */
public class DefaultMultiChannelAgent extends MultiChannelAgent {
}
