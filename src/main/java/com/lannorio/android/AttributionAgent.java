/*
 * Selects one process-wide attribution agent by reflection from the class named in the
 * attribution_agent_class string resource. It falls back to DefaultAttributionAgent when the name
 * is empty or creation fails. Subclasses supply the SDK version, channel and extra-info strings,
 * and createInstance must precede getInstance.
 */
package com.lannorio.android;

import android.content.Context;

import com.lannorio.Logger.Logger;

public abstract class AttributionAgent {
  private static boolean useDefault = false;
  private static AttributionAgent instance = null;

  public static AttributionAgent createInstance(Context context) {
    assert instance == null;

    try {
      String agentClass = context.getString(R.string.attribution_agent_class);
      if (agentClass.length() > 0) {
        Class<?> clazz = Class.forName(agentClass);
        Logger.i("AttributionAgent", "Create the AttributionAgent: " + agentClass);
        // The named class needs a public no-argument constructor and must extend AttributionAgent,
        // or the exception is logged and the default is used.
        instance = (AttributionAgent) clazz.newInstance();
      }
    } catch (Exception e) {
      Logger.e("AttributionAgent", "Create AttributionAgent failed.", e);
    }

    if (instance == null) {
      Logger.i("AttributionAgent", "Create default AttributionAgent.");
      instance = new DefaultAttributionAgent();
      useDefault = true;
    }
    return instance;
  }

  public static AttributionAgent getInstance() {
    assert instance != null;
    return instance;
  }

  abstract public String getHumeSDKVersion();
  abstract public String getHumeChannel();
  abstract public String getOpenExtraInfo();

  public boolean isUseDefault() {
    return useDefault;
  }
}
