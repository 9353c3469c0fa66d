package com.lannorio.openAD;

/**
 * Callback type passed to ParallelAggregateADAgent.setRewardedAdListener. Nothing calls back
 * through it, so it declares no methods.
 */
public interface RewardedAdListener {
}
