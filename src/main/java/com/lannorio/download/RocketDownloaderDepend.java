/*
 * Supplies the app id, channel, device id, server region and download setting that the TGRPDepend
 * base asks for. Values given to the JSON constructor win, and empty or missing ones are fetched
 * from ChannelAgent when first requested.
 */
package com.lannorio.download;

import android.content.Context;

import com.bytedance.hades.tgrp.api.TGRPDepend;
import com.lannorio.android.OasisApplication;
import com.lannorio.channel.ChannelAgent;

import org.json.JSONObject;

public class RocketDownloaderDepend extends TGRPDepend {
  protected String Tag = "RocketDownloaderDepend";
  private String appId = null;
  private String appChannel = null;
  private String setting = "";
  private int serverRegion = -1;
  private final Context context;

  public RocketDownloaderDepend() {
    context = OasisApplication.getOasisApplicationContext();
  }

  public RocketDownloaderDepend(JSONObject object) {
    this();
    appId = object.optString("appId");
    appChannel = object.optString("appChannel");
    setting = object.optString("setting");
    // A missing key yields -999999, which getServerRegion treats like the -1 default and replaces
    // with the channel's region.
    serverRegion = object.optInt("serverRegion", -999999);
  }

  @Override
  public Context getContext() {
    return context;
  }

  @Override
  public String getAppId() {
    if (appId == null || appId.isEmpty()) {
      appId = ChannelAgent.getInstance().getAppId();
    }
    return appId;
  }

  @Override
  public String getAppChannel() {
    // Unlike getAppId, this fallback is not stored, so ChannelAgent is asked on every call while
    // appChannel is empty.
    if (appChannel == null || appChannel.isEmpty()) {
      return ChannelAgent.getInstance().getChannelOp();
    } else {
      return appChannel;
    }
  }

  @Override
  public String getDeviceId() {
    return ChannelAgent.getInstance().getDeviceID();
  }

  @Override
  public int getServerRegion() {
    if (serverRegion < 0) {
      serverRegion = ChannelAgent.getInstance().getServerRegion();
    }
    return serverRegion;
  }

  @Override
  public String getDownloadSetting() {
    if (setting == null || setting.isEmpty()) {
      setting = "";
    }
    return setting;
  }
}
