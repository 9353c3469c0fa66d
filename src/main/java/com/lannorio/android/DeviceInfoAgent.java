/*
 * Base device-identity agent, created once per process by reflection from the class named in the
 * device_info_agent_class string resource. When that fails it becomes an anonymous subclass with
 * the base defaults. Identifier getters return null or false unless a subclass overrides them,
 * except the random UUID, install ID and device ID, which come from ChannelAgent. Construction
 * registers the agent for application events, and isAllowPrivacy is a shared flag that subclasses
 * consult before privacy-sensitive work.
 */
package com.lannorio.android;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.lannorio.Logger.Logger;
import com.lannorio.channel.ChannelAgent;

// provide the device information that supports to be overridden in the released app.
public abstract class DeviceInfoAgent implements ApplicationListener {
  /**
   * Stays null in this class; DeviceInfoAgentImpl fills it in onApplicationCreate.
   */
  protected Application application;
  public static String TAG = "DeviceInfoAgent";

  private static DeviceInfoAgent instance = null;
  private static boolean useDefault = false;
  /**
   * Public and static, so any code may flip it, and it is not tied to an instance.
   */
  public static boolean isAllowPrivacy = false;

  public DeviceInfoAgent() {
    OasisApplication.registerListener(this);
  }

  public static DeviceInfoAgent createInstance(Context context) {
    assert instance == null;

    try {
      String agentClass = context.getString(R.string.device_info_agent_class);
      if (agentClass.length() > 0) {
        Class<?> clazz = Class.forName(agentClass);
        Logger.i(TAG, "Create the DeviceInfoAgent:" + agentClass);
        instance = (DeviceInfoAgent) clazz.newInstance();
      }
    } catch (Exception e) {
      Logger.e(TAG, "Create DeviceInfoAgent failed.", e);
    }

    if (instance == null) {
      Logger.i(TAG, "Create default DeviceInfoAgent.");
      // An empty anonymous subclass is needed because the class is abstract; it keeps every
      // default below.
      instance = new DeviceInfoAgent() {
      };
      useDefault = true;
    }
    return instance;
  }

  public static DeviceInfoAgent getInstance() {
    assert instance != null;
    return instance;
  }

  @Override
  public void finalize() {
    OasisApplication.unregisterListener(this);
  }

  public String getRandomUUID() {
    return ChannelAgent.getInstance().getRandomUUID();
  }

  public String getInstallID() {
    return ChannelAgent.getInstance().getInstallID();
  }

  public String getDeviceID() {
    return ChannelAgent.getInstance().getDeviceID();
  }

  public String getPseudoID() {
    return null;
  }

  // the Android ID.
  public String getAndroidID() {
    return null;
  }

  // the OAID (open anonymous device ID).
  public String getOAID() {
    return null;
  }

  public String getGUID() {
    return null;
  }

  // the international mobile equipment identity.
  public String getIMEI() {
    return null;
  }

  // the Widevine Device ID.
  public String getWidevineID() {
    return null;
  }

  // to check whether the OAID is supported or not.
  public boolean isSupportedOAID() {
    return false;
  }

  // the OAID (open anonymous device ID) passed to the listener asynchronously.
  public void getOAIDAsync(OAIDListener listener) {
  }

  public void getHonorOAIDAsync(HonorOAIDListener listener) {

  }

  public void isHonorOAIDTrackingLimitedAsync(HonorOAIDLimitListener listener) {

  }

  /**
   * Depends on ActivityManager.getActivity, which throws NullPointerException before the main
   * activity is stored.
   */
  public boolean isGooglePC() {
    return ActivityManager.getActivity().getPackageManager().hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE");
  }

  public boolean isUseDefault() {
    return useDefault;
  }

  public int getAndroidSDKVersionCode() {
    return Build.VERSION.SDK_INT;
  }

  public String getDeviceBrand() {
    String brand = Build.BRAND;
    return brand.isEmpty() ? "" : brand;
  }

  public String getDeviceModel() {
    String model = Build.MODEL;
    return model.isEmpty() ? "" : model;
  }

  public void navigatorToSetting() {
    NightModeHelper.openDisplaySettings();
  }

  public boolean isEyeProtectionMode() {
    return NightModeHelper.isEyeProtectionEnabled();
  }

  /**
   * Hook for subclasses to resume work held back until privacy consent; empty here.
   */
  public void startRequest() {
  }

  @Override
  public void onApplicationCreate(Application application) {
  }

  @Override
  public void attachBaseContext(Context context) {
  }

  @Override
  public void onLowMemory(Application application) {

  }

  @Override
  public void onTerminate(Application application) {

  }

  @Override
  public void onTrimMemory(Application application, int level) {

  }
}
