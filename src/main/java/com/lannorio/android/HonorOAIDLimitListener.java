/*
 * Callback that receives whether Honor OAID tracking is reported as limited.
 */
package com.lannorio.android;

public interface HonorOAIDLimitListener {

  public void onResult(boolean limitTracking);
}
