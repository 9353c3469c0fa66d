/*
 * Holds one process-wide A/B test agent. It is chosen at startup from a class name in the string
 * resource abtest_agent_class and created by reflection. It falls back to DefaultABTestAgent when
 * that name is empty or creation fails. createInstance must run before getInstance, and each agent
 * hooks into application and activity events from its constructor.
 */
package com.lannorio.abtest;

import android.content.Context;

import abtest.DefaultABTestAgent;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

// It supports to select different experiments (cases) for testing a feature in the released app.
public class ABTestAgent implements ApplicationListener, ActivityListener {
  /**
   * Static, so it reports how the single instance was created, not anything about a particular
   * subclass.
   */
  private static boolean useDefault = false;
  private static ABTestAgent instance = null;

  public static ABTestAgent createInstance(Context context) {
    // With assertions disabled a second call is not blocked and may replace the stored agent.
    assert instance == null;

    try {
      String agentClass = context.getString(R.string.abtest_agent_class);
      // An empty resource skips reflection, so the default agent is used; any exception from
      // lookup, cast or construction is logged and also leads to the default.
      if (agentClass.length() > 0) {
        Class<?> clazz = Class.forName(agentClass);
        Logger.i("ABTestAgent", "Create the ABTestAgent:" + agentClass);
        instance = (ABTestAgent) clazz.newInstance();
      }
    } catch (Exception e) {
      Logger.e("ABTestAgent", "Create ABTest agent failed.", e);
    }

    if (instance == null) {
      Logger.i("ABTestAgent", "Create default ABTestAgent.");
      instance = new DefaultABTestAgent();
      useDefault = true;
    }
    return instance;
  }

  public static ABTestAgent getInstance() {
    assert instance != null;
    return instance;
  }

  /**
   * Every subclass, including the default one, receives application and activity callbacks from
   * construction on; finalize removes both registrations.
   */
  public ABTestAgent() {
    OasisApplication.registerListener(this);
    ActivityManager.registerListener(this);
  }

  @Override
  public void finalize() {
    ActivityManager.unregisterListener(this);
    OasisApplication.unregisterListener(this);
  }

  public void registerExperiment(String testClientName, String testGroupName, String key, String value) {}

  public String getExperimentValue(String testClientName, String testGroupName, String key, String defaultValue) {
    return "";
  }

  public void setABTestListener(ABTestListener listener) {}

  /**
   * True only when the fallback agent was created.
   */
  public boolean isUseDefault() {
    return useDefault;
  }
}
