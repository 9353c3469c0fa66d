/*
 * Base class for downloader backends, kept in a static map with one agent per
 * ESupportDownloaderType ordinal. createInstance must run once before getInstance: for each type
 * it reads an implementation class name from a string resource, builds that class by reflection,
 * and falls back to DefaultDownloaderAgent when the name is empty or any step throws. Every agent
 * registers itself for application and activity callbacks when constructed. Non-abstract
 * operations here only log and return fixed values, so each subclass decides which features really
 * act.
 */
package com.lannorio.downloader;

import android.content.Context;
import android.util.Log;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class DownloaderAgent implements ActivityListener, ApplicationListener {

  public static final String Tag = "DownloaderAgent";
  protected static WeakReference<Context> appContext;
  /**
   * Keyed by ESupportDownloaderType.ordinal(), and null until createInstance runs.
   */
  protected static Map<Integer, DownloaderAgent> instances;

  /**
   * 正在下载的任务id列表
   */
  protected static final Set<Integer> downloadingTaskIdSet = new HashSet<>();

  /**
   * 正在下载的url列表
   */
  protected static final Map<String, Object> downloadingUrlMap = new HashMap<>();

  public abstract int getWorkerCount();

  public abstract boolean isUseDefault();

  /**
   * 设置全局仅wifi下载标志
   */
  public void setOnlyWifi(boolean isOnlyWifi) {
    Logger.d(Tag, "setOnlyWifi: isOnlyWifi == " + isOnlyWifi);
  }

  public void setOnlyWifi(int taskId, boolean isOnlyWifi) {
    Logger.d(Tag, "setOnlyWifi: taskId == " + taskId + ", isOnlyWifi == " + isOnlyWifi);
  }

  /**
   * 设置下载线程数
   */
  public abstract void setWorkerCount(int workerCount);

  /**
   * 暂停下载
   */
  public void pauseDownload(int taskId) {
    Logger.d(Tag, "pauseDownload: taskId == " + taskId);
  }

  /**
   * 恢复下载
   */
  public void resumeDownload(int taskId) {
    Logger.d(Tag, "resumeDownload: taskId == " + taskId);
  }


  /**
   * 停止下载
   */
  public void stopDownload(int taskId) {
    Logger.d(Tag, "stopDownload: taskId == " + taskId);
  }

  /**
   * 设置子任务优先级
   */
  public void setPriority(int taskId, int priority, int policy) {
    Logger.d(Tag, "setPriority: taskId == " + taskId + ", priority == " + priority + "policy == " + policy);
  }

  public void pauseDownload(String url) {
    Logger.d(Tag, "pauseDownload: url == " + url);
  }

  public void resumeDownload(String url) {
    Logger.d(Tag, "resumeDownload: url == " + url);
  }


  public void stopDownload(String url) {
    Logger.d(Tag, "stopDownload: url == " + url);
  }


  /**
   * 停止所有下载
   *
   * @param isAppBackground app是否进后台
   */
  public abstract void stopAll(boolean isAppBackground);


  /**
   * 开始批下载
   */
  public abstract int startBatchDownload(String sourceBatchDownloadInfo, boolean allowCellularNetwork, IDownloaderListener listener);

  /**
   * 开始下载
   */
  public int startDownload(String downloadParams, IDownloaderListener listener) {
    Logger.d(Tag, "startDownload: downloadParams == " + downloadParams + ", IDownloaderListener == " + listener);
    // Returns 0 without starting anything; a subclass that downloads overrides this to return its
    // own result.
    return 0;
  }


  public void setOnlyWifi(String url, boolean isOnlyWifi) {
    Logger.d(Tag, "setOnlyWifi: url == " + url + ", isOnlyWifi == " + isOnlyWifi);
  }

  public void setLogLevel(int logLevel) {
    Logger.d(Tag, "setLogLevel: level == " + logLevel);
  }

  public String getVersion() {
    return "";
  }

  public long setMaxDownloadSpeed(long throttleNetSpeed) {
    Logger.d(Tag, "setMaxDownloadSpeed: maxSpeed == " + throttleNetSpeed);
    return 0;
  }

  /**
   * 设置目标网速
   *
   * @param taskId            目标taskid
   * @param throttleNetSpeed  目标下载网速
   */
  public void setThrottleNetSpeed(int taskId, long throttleNetSpeed) {
    Logger.d(Tag, "setThrottleNetSpeed: taskId == " + taskId + ", throttleNetSpeed == " + throttleNetSpeed);
  }

  public void setThrottleNetSpeed(String url, long throttleNetSpeed) {
    Logger.d(Tag, "setThrottleNetSpeed: url == " + url + ", throttleNetSpeed == " + throttleNetSpeed);
  }


  public String getResInfo(String sourcePathinfo) {
    Logger.d(Tag, "getResInfo: path == " + sourcePathinfo);
    // Methods here that return "{}" give an empty JSON object whenever a subclass does not
    // override them.
    return "{}";
  }


  public long getGlobalDownloaderSpeed() {
    Logger.d(Tag, "getGlobalDownloaderSpeed");
    return 0;
  }

  public String getResInfoList() {
    Logger.d(Tag, "getResInfoList");
    return "{}";
  }

  public String getResPathList() {
    Logger.d(Tag, "getResPathList");
    return "{}";
  }

  public String getDownloadedResPathList() {
    Logger.d(Tag, "getDownloadedResPathList");
    return "{}";
  }

  public String getNotDownloadedResPathList() {
    Logger.d(Tag, "getNotDownloadedResPathList");
    return "{}";
  }

  public long getResCount() {
    Logger.d(Tag, "getResCount");
    return 0;
  }

  public String getResPathListByLabel(String label) {
    Logger.d(Tag, "getResPathListByLabel: label == " + label);
    return "{}";
  }


  public boolean checkIfResFileDownloaded(final String sourcePathinfo) {
    Logger.d(Tag, "checkIfResFileDownloaded: path == " + sourcePathinfo);
    // Reports true without looking at any file, as do checkIfResFileCorrect and deleteRes, unless
    // a subclass overrides them.
    return true;
  }

  public boolean checkIfResFileCorrect(final String sourcePathinfo) {
    Logger.d(Tag, "checkIfResFileCorrect: path == " + sourcePathinfo);
    return true;
  }

  public String checkPathList(String sourcePathinfoList) {
    Logger.d(Tag, "getIllegalPath: sourcePathList == " + sourcePathinfoList);
    return "{}";
  }

  public boolean deleteRes(final String sourcePathinfo) {
    Logger.d(Tag, "deleteRes: path == " + sourcePathinfo);
    return true;
  }

  public boolean selectDownloaderInstance(long downloaderId) {
    Logger.d(Tag, "selectDownloaderInstance: downloaderId == " + downloaderId);
    return true;
  }


  /**
   * Registration sits in the base constructor, so each subclass instance, including those created
   * reflectively in createAgent, joins both listener lists.
   */
  public DownloaderAgent() {
    OasisApplication.registerListener(this);
    ActivityManager.registerListener(this);
  }

  @Override
  public void finalize() {
    // Unregistration happens only if the garbage collector finalizes the agent.
    ActivityManager.unregisterListener(this);
    OasisApplication.unregisterListener(this);
  }

  private static void createAgent(Context context, ESupportDownloaderType downloaderType, int resourceId) {
    DownloaderAgent newAgent = null;
    try {
      // getString throws if the resource id is absent; that, a missing class, a failing
      // newInstance or a class that is not a DownloaderAgent all land in the catch and leave
      // newAgent null.
      String implClass = context.getString(resourceId);
      if (implClass.length() > 0) {
        Log.i(Tag, downloaderType.name() + ": Create the DownloaderAgent:" + implClass);
        Class<?> agentClass = Class.forName(implClass);
        // Class.newInstance needs an accessible no-argument constructor.
        newAgent = (DownloaderAgent) agentClass.newInstance();
        instances.put(downloaderType.ordinal(), newAgent);
      }
    } catch (Exception ex) {
      Log.e(Tag, downloaderType.name() + ": Create downloader agent failed.", ex);
    }
    // Also reached when the resource string is empty, so every type ends up with some agent in the
    // map.
    if (newAgent == null) {
      Log.i(Tag, downloaderType.name() + ": Create default DownloaderAgent.");
      instances.put(downloaderType.ordinal(), new DefaultDownloaderAgent());
    }
  }

  public static void createInstance(Context context) {
    // The assert only runs when assertions are enabled; otherwise a repeat call replaces the map
    // and creates new agents.
    assert (instances == null);
    instances = new HashMap<>();
    createAgent(context, ESupportDownloaderType.Hades, R.string.hades_downloader_agent_class);
    createAgent(context, ESupportDownloaderType.TGRP, R.string.tgrp_downloader_agent_class);
    // appContext is set after the agents are built, so on the first call it is still null inside
    // their constructors.
    appContext = new WeakReference<>(context);
  }

  public static Set<Integer> downloadingTaskIdSet() {
    // Returns the shared set itself, so changes made by a caller are seen by all agents.
    return downloadingTaskIdSet;
  }

  public static Map<String, Object> getDownloadingUrlMap() {
    return downloadingUrlMap;
  }

  public static DownloaderAgent getInstance(int downloaderType) {
    assert (instances != null);
    // Returns null for a type with no entry; before createInstance the map is null and this throws
    // NullPointerException unless the assert fires first.
    return instances.get(downloaderType);
  }

  public long init(String setting, IDownloaderInitListener downloaderInitListener) {
    Logger.d(Tag, "init: params == " + setting);
    // Returns 1 and never calls the listener when not overridden.
    return 1L;
  }

  public void unInit(String setting) {
    Logger.d(Tag, "unInit: params == " + setting);
  }
}
