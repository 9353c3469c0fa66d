package com.lannorio.rate;

/**
 * Fallback RateAgent used when no class is configured; the rating calls stay no-ops.
 */
public class DefaultRateAgent extends RateAgent {
}
