/*
 * A RocketDownloaderDepend subclass that only changes Tag. Every getter passes straight to the
 * parent, so JSON values and ChannelAgent fallbacks behave exactly as there.
 */
package com.lannorio.download;

import android.content.Context;

import org.json.JSONObject;

public class RocketHadesDownloaderDepend extends RocketDownloaderDepend {

  public RocketHadesDownloaderDepend() {
    super();
    // Tag is assigned after super() because the parent's field initializer sets its own default
    // during construction.
    Tag = "RocketHadesDownloaderDepend";
  }

  public RocketHadesDownloaderDepend(JSONObject object) {
    super(object);
    Tag = "RocketHadesDownloaderDepend";
  }

  @Override
  public Context getContext() {
    return super.getContext();
  }

  @Override
  public String getAppId() {
    return super.getAppId();
  }

  @Override
  public String getAppChannel() {
    return super.getAppChannel();
  }

  @Override
  public String getDeviceId() {
    return super.getDeviceId();
  }

  @Override
  public int getServerRegion() {
    return super.getServerRegion();
  }

  @Override
  public String getDownloadSetting() {
    return super.getDownloadSetting();
  }
}
