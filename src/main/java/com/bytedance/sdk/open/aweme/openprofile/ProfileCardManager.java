/*
 * Keeps one process-wide registry that ties profile-card and video-page screens to the ids they
 * were opened for, and drives the floating video player. Card state is keyed by showCardOpenId
 * joined to hostOpenId with '|', while video lists and video-page activities are keyed by
 * showOpenId alone. openCard caches the request and launches the card screen, and screens then
 * register themselves so that closeCard and closeVideoPage can finish them later; the clear and
 * unregister calls drop entries without finishing anything. playVideo reads a video list that
 * cacheVideoList must have stored first, and hands a built session to FloatVideoManager. Each
 * method first asks PatchProxy and returns its non-null result instead of running its own body.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.open.aweme.openprofile.api.OpenProfileApi;
import com.bytedance.sdk.open.aweme.openprofile.api.VideoStateListener;
import com.bytedance.sdk.open.aweme.openprofile.model.CardResponse;
import com.bytedance.sdk.open.aweme.openprofile.model.VideoInfo;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.GamePlayVideoModel;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.RequestModel;
import com.bytedance.sdk.open.aweme.openprofile.ui.DouyinCardActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ProfileCardManager {
  /**
   * PatchProxy reads this at the start of every method; when it gives back a non-null result, the
   * method returns that result and skips the rest of its body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * volatile, so the double-checked creation in getInstance hands other threads a fully built
   * object.
   */
  private static volatile ProfileCardManager instance;
  
  /**
   * Set by playVideo from videoListCache and read by getVideoUrl; it holds the list for the last
   * showOpenId played, and is null when nothing was cached for that id.
   */
  private List<VideoInfo> currentVideos;
  
  // Keys of the form "showCardOpenId|hostOpenId"
  private final ConcurrentHashMap<String, RequestModel> requestModels = new ConcurrentHashMap<String, RequestModel>();
  
  /**
   * Card screens per showCardOpenId|hostOpenId key, held through WeakReference so the registry
   * alone does not keep a screen in memory; get() may then return null.
   */
  private final ConcurrentHashMap<String, WeakReference<Activity>> cardActivities = new ConcurrentHashMap<String, WeakReference<Activity>>();
  
  /**
   * Uses the same showCardOpenId|hostOpenId key as requestModels and cardActivities.
   */
  private final ConcurrentHashMap<String, CardResponse> callbacks = new ConcurrentHashMap<String, CardResponse>();
  
  /**
   * Two levels: showCardOpenId maps to a map of activityKey to screen, so closeCard can finish
   * every nested screen of one card whatever its host.
   */
  private HashMap<String, HashMap<String, WeakReference<Activity>>> nestedActivities = new HashMap<String, HashMap<String, WeakReference<Activity>>>();
  
  /**
   * Filled only by cacheVideoList; playVideo does nothing for a showOpenId that is missing here.
   */
  private final ConcurrentHashMap<String, List<VideoInfo>> videoListCache = new ConcurrentHashMap<String, List<VideoInfo>>();
  
  /**
   * Video pages per showOpenId; closeVideoPage finishes them, while unregisterActivity only
   * forgets them.
   */
  private final HashMap<String, WeakReference<Activity>> videoPageActivities = new HashMap<String, WeakReference<Activity>>();
  
  private ProfileCardManager() {}
  
  /**
   * The unlocked null test skips the lock once the instance exists, and the second test inside the
   * lock stops two threads that both saw null from each creating one.
   */
  public static ProfileCardManager getInstance() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "25b30e20861f31ca05d335dac9bfc074");
    if (patchProxyResult != null)
      return (ProfileCardManager)patchProxyResult.result; 
    if (instance == null)
      synchronized (ProfileCardManager.class) {
        if (instance == null)
          instance = new ProfileCardManager(); 
      }  
    return instance;
  }
  
  // Returns the first non-empty url of the video at the given index, if that video is valid
  private String getVideoUrl(int index) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { new Integer(index) }, this, changeQuickRedirect, false, "824a926a99cfb45adb72eaab39bb59f5");
    if (patchProxyResult != null)
      return (String)patchProxyResult.result; 
    if (this.currentVideos == null)
      return null; 
    // index must lie within currentVideos. Example: for videoUrlList ["", "b"] the empty entry is
    // skipped and "b" is returned; an invalid video, a null url list or all-empty urls give null.
    VideoInfo videoInfo = this.currentVideos.get(index);
    if (videoInfo != null && videoInfo.isValid && videoInfo.videoUrlList != null)
      for (String url : videoInfo.videoUrlList) {
        if (!TextUtils.isEmpty(url))
          return url; 
      }  
    return null;
  }
  
  /**
   * Stores the model under showCardOpenId|hostOpenId, replacing any earlier model for the same
   * pair; a null field becomes the text null in the key, as in "null|h1".
   */
  public void cacheRequestModel(RequestModel requestModel) {
    if (PatchProxy.proxy(new Object[] { requestModel }, this, changeQuickRedirect, false, "dc06774988825017826963b38835a3ee") != null)
      return; 
    if (requestModel == null)
      return; 
    String key = requestModel.showCardOpenId + '|' + requestModel.hostOpenId;
    this.requestModels.put(key, requestModel);
  }
  
  /**
   * Finishes the card screen for the pair and every nested screen under its showCardOpenId, and
   * removes both registrations. Returns false only for a null context or model, and true otherwise
   * even when nothing was registered. Cached request models and callbacks stay until
   * removeRequestModel and removeCallback drop them.
   */
  public boolean closeCard(Context context, RequestModel requestModel) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { context, requestModel }, this, changeQuickRedirect, false, "356f70475866641d2367affdda4b7f4a");
    if (patchProxyResult != null)
      return ((Boolean)patchProxyResult.result).booleanValue(); 
    if (context == null || requestModel == null)
      return false; 
    String key = requestModel.showCardOpenId + '|' + requestModel.hostOpenId;
    WeakReference<Activity> weakReference = this.cardActivities.remove(key);
    if (weakReference != null) {
      Activity activity = weakReference.get();
      if (activity != null) {
        activity.finish();
        weakReference.clear();
      } 
    } 
    // Nested screens are keyed by showCardOpenId alone, so this also finishes screens that belong
    // to the same card under another host.
    HashMap<String, WeakReference<Activity>> hashMap = this.nestedActivities.remove(requestModel.showCardOpenId);
    if (hashMap != null) {
      Iterator<WeakReference<Activity>> iterator = hashMap.values().iterator();
      while (iterator.hasNext()) {
        weakReference = iterator.next();
        if (weakReference != null) {
          Activity nestedActivity = weakReference.get();
          if (nestedActivity != null)
            nestedActivity.finish();
          weakReference.clear();
        } 
      } 
    } 
    return true;
  }
  
  /**
   * Closes the floating video first, then finishes the video page registered for showOpenId. With
   * resetManager true, FloatVideoManager.Companion.reset() runs right after the close. Returns
   * false only for an empty id.
   */
  public boolean closeVideoPage(String showOpenId, boolean resetManager) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { showOpenId, new Byte(resetManager ? (byte)1 : (byte)0) }, this, changeQuickRedirect, false, "3e1c25a6cf8244d10c023d53c95d116a");
    if (patchProxyResult != null)
      return ((Boolean)patchProxyResult.result).booleanValue(); 
    if (TextUtils.isEmpty(showOpenId))
      return false; 
    FloatVideoManager.Companion.getInstance().close();
    if (resetManager)
      FloatVideoManager.Companion.reset(); 
    WeakReference<Activity> weakReference = this.videoPageActivities.remove(showOpenId);
    if (weakReference != null) {
      Activity activity = weakReference.get();
      if (activity != null) {
        activity.finish();
        weakReference.clear();
      } 
    } 
    return true;
  }
  
  public RequestModel getRequestModel(String showCardOpenId, String hostOpenId) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { showCardOpenId, hostOpenId }, this, changeQuickRedirect, false, "d3a6d6edd384d4eb0c2d2960fd112910");
    if (patchProxyResult != null)
      return (RequestModel)patchProxyResult.result; 
    String key = showCardOpenId + '|' + hostOpenId;
    return this.requestModels.get(key);
  }
  
  public List<VideoInfo> getVideoList(String showOpenId) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { showOpenId }, this, changeQuickRedirect, false, "60228a9aaf3a833512fd112ea7b6ad77");
    if (patchProxyResult != null)
      return (List<VideoInfo>)patchProxyResult.result; 
    // Returns the cached list itself, or null for an empty id or an id with nothing cached.
    return TextUtils.isEmpty(showOpenId) ? null : this.videoListCache.get(showOpenId);
  }
  
  public CardResponse getCallback(String showCardOpenId, String hostOpenId) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { showCardOpenId, hostOpenId }, this, changeQuickRedirect, false, "1dc09f9c693d996f985384dc19017d8e");
    if (patchProxyResult != null)
      return (CardResponse)patchProxyResult.result; 
    // Any exception during the lookup gives null, the same result as a missing entry.
    try {
      String key = showCardOpenId + '|' + hostOpenId;
      return this.callbacks.get(key);
    } catch (Exception exception) {
      return null;
    } 
  }
  
  /**
   * Full-screen commands go to the current window and are dropped when there is none; PLAY and
   * PAUSE go to FloatVideoManager's start and stop; any other command does nothing.
   */
  public void handleVideoCmd(String showOpenId, OpenProfileApi.VideoCmd videoCmd) {
    if (PatchProxy.proxy(new Object[] { showOpenId, videoCmd }, this, changeQuickRedirect, false, "5606986ac5d6f7c531e83ad4385488f0") != null)
      return; 
    FloatVideoWindow window = FloatVideoManager.Companion.getInstance().getWindow();
    if (videoCmd == OpenProfileApi.VideoCmd.ENTER_FULL_SCREEN) {
      if (window != null)
        window.enterFullScreen();
      return;
    } 
    if (videoCmd == OpenProfileApi.VideoCmd.EXIT_FULL_SCREEN) {
      if (window != null)
        window.exitFullScreen();
      return;
    } 
    if (videoCmd == OpenProfileApi.VideoCmd.PLAY) {
      FloatVideoManager.Companion.getInstance().start();
      return;
    } 
    if (videoCmd == OpenProfileApi.VideoCmd.PAUSE)
      FloatVideoManager.Companion.getInstance().stop(); 
  }
  
  /**
   * Plays entry videoIndex of the list cached for showOpenId in a new floating window. Nothing
   * happens when that list is missing or empty or gamePlayVideoModel is null.
   */
  public void playVideo(Activity activity, String showOpenId, int videoIndex, GamePlayVideoModel gamePlayVideoModel, VideoStateListener videoStateListener) {
    Object[] args = new Object[5];
    args[0] = activity;
    args[1] = showOpenId;
    args[2] = new Integer(videoIndex);
    args[3] = gamePlayVideoModel;
    args[4] = videoStateListener;
    if (PatchProxy.proxy(args, this, changeQuickRedirect, false, "847428d15409b8fa9567a5445ac0d70e") != null)
      return; 
    PlayerState playerState = new PlayerState();
    this.currentVideos = getVideoList(showOpenId);
    if (this.currentVideos != null && this.currentVideos.size() != 0 && gamePlayVideoModel != null) {
      boolean fullscreen = (gamePlayVideoModel.playMode == OpenProfileApi.PlayMode.FULLSCREEN);
      String videoUrl = getVideoUrl(videoIndex);
      // The floating player already shows this video
      if (!fullscreen && FloatVideoManager.Companion.getInstance().getVideoData() != null && FloatVideoManager.Companion.getInstance().getVideoData().videoUrl.equals(videoUrl))
        return;
      // This runs before the validity check below, so an existing floating video and video page
      // are closed even when the requested video then turns out to be invalid.
      closeVideoPage(showOpenId, false);
      // The session gets its own copy of the list, so later changes to the cached list do not
      // reach it.
      ProfileVideoSession profileVideoSession = (new ProfileVideoSession.Builder()).withScreenOrientation(gamePlayVideoModel.orientation).withVideoIndex(videoIndex).withShowOpenId(showOpenId).withPlayMode(gamePlayVideoModel.playMode).withVideoList(new ArrayList<VideoInfo>(this.currentVideos)).withListener(videoStateListener).build();
      profileVideoSession.setItemState(playerState);
      Pair<Integer, Integer> floatWindowPos = gamePlayVideoModel.floatWindowPos;
      // Converts the Android Pair into a kotlin.Pair for the session; when no position is given,
      // none is set.
      if (floatWindowPos != null)
        profileVideoSession.setFloatWindowPos(new kotlin.Pair<Integer, Integer>(floatWindowPos.first, floatWindowPos.second)); 
      // A missing url is stored as an empty string in playerState.
      if (videoUrl == null)
        videoUrl = ""; 
      playerState.videoUrl = videoUrl;
      // An invalid entry reports its own videoIndex, errCode and errMsg to the listener instead of
      // opening a window; a null entry falls through and is still played.
      VideoInfo videoInfo = this.currentVideos.get(videoIndex);
      if (videoInfo != null && !videoInfo.isValid) {
        if (videoStateListener != null)
          videoStateListener.onError(videoInfo.videoIndex, videoInfo.errCode, videoInfo.errMsg); 
        return;
      } 
      // The old window is closed before the new one is created from the activity and the session,
      // and only then is it attached.
      FloatVideoManager.Companion.getInstance().close();
      FloatVideoManager.Companion.getInstance().createWindow(activity, profileVideoSession);
      FloatVideoManager.Companion.getInstance().attach();
    } 
  }
  
  /**
   * A later registration for the same showOpenId replaces the earlier one without finishing it; a
   * null activity or an empty id is ignored.
   */
  public void registerActivity(Activity activity, String showOpenId) {
    if (PatchProxy.proxy(new Object[] { activity, showOpenId }, this, changeQuickRedirect, false, "78225116bfe022ed9e3a7e80c77fb7ed") != null)
      return; 
    if (activity != null && !TextUtils.isEmpty(showOpenId)) {
      WeakReference<Activity> weakReference = new WeakReference<Activity>(activity);
      this.videoPageActivities.put(showOpenId, weakReference);
    } 
  }
  
  /**
   * ConcurrentHashMap does not accept null values, so a null response is ignored and any existing
   * callback for the pair stays.
   */
  public void registerCallback(CardResponse cardResponse, String showCardOpenId, String hostOpenId) {
    if (PatchProxy.proxy(new Object[] { cardResponse, showCardOpenId, hostOpenId }, this, changeQuickRedirect, false, "854914d90fa48919310e0111e210f04e") != null)
      return; 
    if (cardResponse == null)
      return; 
    String key = showCardOpenId + '|' + hostOpenId;
    this.callbacks.put(key, cardResponse);
  }
  
  /**
   * Unlike the video-page and nested registrations, only null ids are rejected here; an empty id
   * is accepted and forms a key such as "|h1".
   */
  public void registerCardActivity(Activity activity, String showCardOpenId, String hostOpenId) {
    if (PatchProxy.proxy(new Object[] { activity, showCardOpenId, hostOpenId }, this, changeQuickRedirect, false, "c1df0a7e9aa4831a2fd410f9d1cd3d26") != null)
      return; 
    if (activity != null && showCardOpenId != null && hostOpenId != null) {
      String key = showCardOpenId + '|' + hostOpenId;
      WeakReference<Activity> weakReference = new WeakReference<Activity>(activity);
      this.cardActivities.put(key, weakReference);
    } 
  }
  
  /**
   * Adds to the inner map for showCardOpenId and creates it on first use; the same activityKey
   * replaces its earlier screen.
   */
  public void registerNestedActivity(Activity activity, String showCardOpenId, String activityKey) {
    if (PatchProxy.proxy(new Object[] { activity, showCardOpenId, activityKey }, this, changeQuickRedirect, false, "b998fec6b7db895b8c0e572710460fb6") != null)
      return; 
    if (activity != null && !TextUtils.isEmpty(showCardOpenId) && !TextUtils.isEmpty(activityKey)) {
      WeakReference<Activity> weakReference = new WeakReference<Activity>(activity);
      HashMap<String, WeakReference<Activity>> hashMap = this.nestedActivities.get(showCardOpenId);
      if (hashMap == null)
        hashMap = new HashMap<String, WeakReference<Activity>>(); 
      hashMap.put(activityKey, weakReference);
      this.nestedActivities.put(showCardOpenId, hashMap);
    } 
  }
  
  /**
   * Caches the model first, under the key that getRequestModel and removeRequestModel build, then
   * returns whatever DouyinCardActivity.launch reports.
   */
  public boolean openCard(Context context, RequestModel requestModel) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { context, requestModel }, this, changeQuickRedirect, false, "9f91d529b6d83feef99ba4aeb8731639");
    if (patchProxyResult != null)
      return ((Boolean)patchProxyResult.result).booleanValue(); 
    if (context == null || requestModel == null)
      return false; 
    cacheRequestModel(requestModel);
    return DouyinCardActivity.launch(context, requestModel);
  }
  
  /**
   * Drops the registration without finishing the activity, unlike closeVideoPage.
   */
  public void unregisterActivity(String showOpenId) {
    if (PatchProxy.proxy(new Object[] { showOpenId }, this, changeQuickRedirect, false, "ce754ae932825b05985bd186b0773922") != null)
      return; 
    if (TextUtils.isEmpty(showOpenId))
      return; 
    WeakReference<Activity> weakReference = this.videoPageActivities.remove(showOpenId);
    if (weakReference != null)
      weakReference.clear(); 
  }
  
  /**
   * A later list for the same id replaces the earlier one; a null list, which the concurrent map
   * cannot hold, is ignored, and so is an empty id.
   */
  public void cacheVideoList(String showOpenId, List<VideoInfo> videoList) {
    if (PatchProxy.proxy(new Object[] { showOpenId, videoList }, this, changeQuickRedirect, false, "23b2925c5ec9479f0981f71e3626facc") != null)
      return; 
    if (!TextUtils.isEmpty(showOpenId) && videoList != null)
      this.videoListCache.put(showOpenId, videoList); 
  }
  
  /**
   * Forgets the card screen without finishing it; a null id on either side skips the removal.
   */
  public void clearCardActivity(String showCardOpenId, String hostOpenId) {
    if (PatchProxy.proxy(new Object[] { showCardOpenId, hostOpenId }, this, changeQuickRedirect, false, "597245953f4290a1a097869148f95840") != null)
      return; 
    if (showCardOpenId != null && hostOpenId != null) {
      String key = showCardOpenId + '|' + hostOpenId;
      WeakReference<Activity> weakReference = this.cardActivities.remove(key);
      if (weakReference != null)
        weakReference.clear(); 
    } 
  }
  
  /**
   * Removes one nested screen without finishing it; the inner map stays registered, even when it
   * becomes empty.
   */
  public void clearNestedActivity(String showCardOpenId, String activityKey) {
    if (PatchProxy.proxy(new Object[] { showCardOpenId, activityKey }, this, changeQuickRedirect, false, "59a10b2038603c9361cefb81b1819efa") != null)
      return; 
    if (!TextUtils.isEmpty(showCardOpenId) && !TextUtils.isEmpty(activityKey)) {
      HashMap<String, WeakReference<Activity>> hashMap = this.nestedActivities.get(showCardOpenId);
      if (hashMap != null) {
        WeakReference<Activity> weakReference = hashMap.remove(activityKey);
        if (weakReference != null)
          weakReference.clear(); 
      } 
    } 
  }
  
  /**
   * Returns the removed callback, or null when none was registered or the lookup failed.
   */
  public CardResponse removeCallback(String showCardOpenId, String hostOpenId) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { showCardOpenId, hostOpenId }, this, changeQuickRedirect, false, "862f3419dab532c5385780caeee00de8");
    if (patchProxyResult != null)
      return (CardResponse)patchProxyResult.result; 
    try {
      String key = showCardOpenId + '|' + hostOpenId;
      return this.callbacks.remove(key);
    } catch (Exception exception) {
      return null;
    } 
  }
  
  /**
   * Returns and removes the cached model; null ids form keys such as "null|h1", the same keys that
   * cacheRequestModel builds for null fields.
   */
  public RequestModel removeRequestModel(String showCardOpenId, String hostOpenId) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { showCardOpenId, hostOpenId }, this, changeQuickRedirect, false, "8b7653a5890ee23aa1e2d6216fc67fa5");
    if (patchProxyResult != null)
      return (RequestModel)patchProxyResult.result; 
    String key = showCardOpenId + '|' + hostOpenId;
    return this.requestModels.remove(key);
  }
}
