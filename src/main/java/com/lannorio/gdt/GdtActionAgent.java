/*
 * Creates the single app-wide agent from a class name in a string resource, falling back to this
 * class itself, whose methods do nothing or return null, and records that fallback in useDefault.
 */
package com.lannorio.gdt;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

public class GdtActionAgent implements ApplicationListener, ActivityListener {
  private static boolean useDefault = false;
  private static GdtActionAgent instance;

  public GdtActionAgent() {
    OasisApplication.registerListener(this);
    ActivityManager.registerListener(this);
  }

  @Override
  protected void finalize() {
    OasisApplication.unregisterListener(this);
    ActivityManager.unregisterListener(this);
  }

  public static GdtActionAgent createInstance(Context context) {
    // With assertions off, a second call keeps the existing instance unless the lookup succeeds
    // again, and leaves useDefault as it was.
    assert (instance == null);
    try {
      String implClass = context.getString(R.string.gdtaction_agent_class);
      if (implClass.length() > 0) {
        Class<?> agentClass = Class.forName(implClass);
        Logger.i("GdtActionAgent", "Create the GdtActionAgent:" + implClass);
        // A failed cast or a missing class lands in the catch, leaving instance null so the
        // default is built.
        instance = (GdtActionAgent) agentClass.newInstance();
      }
    }catch (Exception e){
      Logger.e("GdtActionAgent", "Create GdtActionAgent failed.", e);
    }
    //Not found implement, create the default.
    if (instance == null) {
      Logger.i("GdtActionAgent", "Create default GdtActionAgent.");
      instance = new GdtActionAgent();
      useDefault = true;
    }
    return instance;
  }

  public static GdtActionAgent getInstance() {
    // Returns null before createInstance when assertions are off.
    assert (instance != null);
    return instance;
  }

  public String getClickId() {
    return null;
  }

  public void setUserUniqueId(String uniqueId) {}

  public String getChannelId() {
    return null;
  }

  public void setAnidEnable(boolean enable) {}

  public void logAction(String type, String actionParam) {}

  public boolean isUseDefault() {
    return useDefault;
  }
}
