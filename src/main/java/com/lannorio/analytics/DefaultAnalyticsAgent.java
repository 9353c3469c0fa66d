/*
 * Fallback analytics agent that logs each report under the "Oasis.Analytics" tag. For most calls
 * it passes the same argument on to nextAgent, inherited from AnalyticsAgent, so agents form a
 * chain where each hands the call to the next. The chain ends when nextAgent is null.
 */
package com.lannorio.analytics;

import com.lannorio.Logger.Logger;

import org.json.JSONObject;

final class DefaultAnalyticsAgent extends AnalyticsAgent {
  @Override
  public void reportEvent(final String event) {
    Logger.i("Oasis.Analytics", "DefaultAnalyticsAgent" + ".reportEvent: " + event);
    if (nextAgent != null) {
      nextAgent.reportEvent(event);
    }
  }

  /**
   * Only logs; unlike the single-argument overload, this call is not passed on to nextAgent.
   */
  @Override
  public void reportEvent(final String eventName, final JSONObject params) {
    Logger.i("Oasis.Analytics", "DefaultAnalyticsAgent" + ".reportEvent: eventName == " + eventName + ", params == " + params);
  }

  /**
   * Does nothing and forwards nothing.
   */
  @Override
  public void netDetect() {
  }

  @Override
  public void reportLoginRole(final String playerID) {
    Logger.i("Oasis.Analytics", "DefaultAnalyticsAgent" + ".reportLoginRole: " + playerID);
    if (nextAgent != null) {
      nextAgent.reportLoginRole(playerID);
    }
  }

  @Override
  public void reportEnterZone(final String zoneName) {
    Logger.i("Oasis.Analytics", "DefaultAnalyticsAgent" + ".reportEnterZone: " + zoneName);
    if (nextAgent != null) {
      nextAgent.reportEnterZone(zoneName);
    }
  }

  @Override
  public void reportCreateRole(final String theArgs) {
    Logger.i("Oasis.Analytics", "DefaultAnalyticsAgent" + ".reportCreateRole: " + theArgs);
    if (nextAgent != null) {
      nextAgent.reportCreateRole(theArgs);
    }
  }

  @Override
  public void reportRoleLevelUp(final String theArgs) {
    Logger.i("Oasis.Analytics", "DefaultAnalyticsAgent" + ".reportRoleLevelUp: " + theArgs);
    if (nextAgent != null) {
      nextAgent.reportRoleLevelUp(theArgs);
    }
  }

  @Override
  public void reportLogoutRole(final String playerID) {
    Logger.i("Oasis.Analytics", "DefaultAnalyticsAgent" + ".reportLogoutRole: " + playerID);
    if (nextAgent != null) {
      nextAgent.reportLogoutRole(playerID);
    }
  }
}
