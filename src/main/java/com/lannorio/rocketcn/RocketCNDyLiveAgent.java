/*
 * Adapts the game live SDK service, fetched from the RocketCn component registry, to the
 * DyLiveAgent interface that the rest of the program calls. initialize must run first: it stores
 * the service in mSDKService, starts SDK initialization against the current activity, and
 * registers the push-state and auth callbacks. Auth is a two-step exchange: the SDK asks for
 * credentials through liveAuthCallback, which keeps the SDK's reply function and either answers
 * from cached credentials or asks the game through updateTokenListener, and the game answers later
 * through updateUserInfo, which invokes the kept function. Push states and errors are forwarded to
 * the registered listeners, with errors sent as JSON strings. Static flags link initialization to
 * activity creation and to late init listeners.
 */
package com.lannorio.rocketcn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.bytedance.ttgame.module.gamelivesdk.api.AudioCapture;
import com.bytedance.ttgame.module.gamelivesdk.api.AuthParam;
import com.bytedance.ttgame.module.gamelivesdk.api.GameEngine;
import com.bytedance.ttgame.module.gamelivesdk.api.GameLiveBroadcastConfig;
import com.bytedance.ttgame.module.gamelivesdk.api.GameLiveRecordMode;
import com.bytedance.ttgame.module.gamelivesdk.api.GameLiveSDKFeatureCapacity;
import com.bytedance.ttgame.module.gamelivesdk.api.GameLiveSDKInitConfig;
import com.bytedance.ttgame.module.gamelivesdk.api.GameLiveSdkRecordConfig;
import com.bytedance.ttgame.module.gamelivesdk.api.IGameLiveRecordStateCallback;
import com.bytedance.ttgame.module.gamelivesdk.api.IGameLiveSdkService;
import com.bytedance.ttgame.module.gamelivesdk.api.ILiveAuthCallback;
import com.bytedance.ttgame.module.gamelivesdk.api.ILivePushCallback;
import com.bytedance.ttgame.module.gamelivesdk.api.ILiveRevokeAuthCallback;
import com.bytedance.ttgame.module.gamelivesdk.api.ILiveSDKInitializeCallBack;
import com.bytedance.ttgame.module.gamelivesdk.api.ScreenOrientation;
import com.bytedance.ttgame.module.gamelivesdk.api.VideoCapture;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.dylive.DyLiveAgent;
import com.lannorio.dylive.ErrorListener;
import com.lannorio.dylive.GameLiveRecordStateListener;
import com.lannorio.dylive.InitListener;
import com.lannorio.dylive.RevokeAuthListener;
import com.lannorio.dylive.StateChangeListener;
import com.lannorio.dylive.UpdateTokenListener;

import java.util.HashMap;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public class RocketCNDyLiveAgent extends DyLiveAgent {
    final String TAG = RocketCNDyLiveAgent.class.getName();
    /**
     * Set by initialize; every method except isAvailable uses it without a null check, so those
     * methods require initialize to have run first.
     */
    private IGameLiveSdkService mSDKService = null;
    private StateChangeListener stateChangeListener = null;
    private ErrorListener errorListener = null;
    private InitListener initListener = null;

    /**
     * Credentials cached from the last updateUserInfo, where the empty string means none;
     * onGetAuthParam answers the SDK directly only when both are non-empty, and a successful
     * revoke clears both.
     */
    private String sAccessToken = "";
    private String sOpenID = "";
    private String sAccessCode = "";
    /**
     * Game-side hook asked for fresh credentials; while it is null, every auth request from the
     * SDK is answered at once with an empty AuthParam and code -1.
     */
    private UpdateTokenListener updateTokenListener = null;

    /**
     * Reply functions handed over by the SDK; each is overwritten by the newest request of its
     * kind and later invoked from updateUserInfo, chosen by requestType.
     */
    private Function1<? super AuthParam, Unit> localAuthGetDelegate = null;
    private Function1<? super AuthParam, Unit> localAuthUpdateDelegate = null;

    @Override
    public void initialize(Context activity) {
        Logger.d(TAG,"initializeGameLiveSdk: "+activity.getApplicationInfo().toString());
        // Looks up the SDK service; the Context parameter itself is used only for logging and for
        // building DyLiveConfig.
        mSDKService = RocketCn.getInstance().getComponent(IGameLiveSdkService.class);
        DyLiveConfig configObj = new DyLiveConfig(activity);
        Logger.d(TAG,configObj.toString());
        GameLiveSDKInitConfig config = configObj.createGameLiveSDKInitConfig();
        // SDK initialization needs the activity held by ActivityManager, not the passed Context;
        // with no activity only an error is logged, yet the callbacks below are still registered.
        if(ActivityManager.hasActivity()) {
            mSDKService.initializeGameLiveSdk(ActivityManager.getActivity(), config, new ILiveSDKInitializeCallBack() {
                @Override
                public void onFinish() {
                    // isInitFinished is static, so setInitListener can fire onFinish at once for a
                    // listener registered after this point.
                    isInitFinished = true;
                    if (initListener != null) {
                        initListener.onFinish();
                    }
                }
            });
        } else {
            Logger.e(TAG,"activity is null!");
        }
        mSDKService.registerPushStateCallback(livePushCallback);
        mSDKService.setGameLiveAuthCallback(liveAuthCallback);
    }
    @Override
    public void updateUserInfo(String userinfo) {
        String sRequestType = "get";
        // the params carry the access token, so they are not logged
        Logger.i(TAG,"updateUserInfo");
        try {
            // Each key is optional; a missing accessToken or openId resets the cached value to the
            // empty string instead of keeping the old one. Example:
            // {"requestType":"update","accessToken":"t","openId":"o"} caches t and o and invokes
            // localAuthUpdateDelegate with AuthParam("t","o","",0).
            JSONObject jsonObj = new JSONObject(userinfo);
            if(jsonObj.has("requestType")) {
                sRequestType = jsonObj.getString("requestType");
            } else {
                sRequestType = "get";
            }

            if(jsonObj.has("accessToken")) {
                sAccessToken = jsonObj.getString("accessToken");
            } else {
                sAccessToken = "";
            }

            if(jsonObj.has("openId")) {
                sOpenID = jsonObj.getString("openId");
            } else {
                sOpenID = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e(TAG,e.toString());
            return;
        }

        // The comparison ignores case, so "GET" also matches; any value other than get or update
        // only updates the cache.
        if(sRequestType.compareToIgnoreCase("get") == 0) {
            if(localAuthGetDelegate != null) {
                // The success form passes an empty third argument and 0, while the failure paths
                // in liveAuthCallback pass a message and -1.
                AuthParam authParam = new AuthParam(sAccessToken, sOpenID,"",0);
                Logger.i(TAG,"localAuthGetDelegate.invoke(sOpenID: "+sOpenID+")");
                localAuthGetDelegate.invoke(authParam);
            } else {
                Logger.e(TAG,"updateUserInfo: localAuthGetDelegate is null!");
            }
        } else if(sRequestType.compareToIgnoreCase("update") == 0) {
            if(localAuthUpdateDelegate != null) {
                AuthParam authParam = new AuthParam(sAccessToken, sOpenID,"",0);
                Logger.i(TAG,"localAuthUpdateDelegate.invoke(sOpenID: "+sOpenID+")");
                localAuthUpdateDelegate.invoke(authParam);
            } else {
                Logger.e(TAG,"updateUserInfo: localAuthUpdateDelegate is null!");
            }
        }
    }

    @Override
    public void setDebug(boolean debug){
       // Only logs an error saying debug state cannot be set at runtime; nothing else changes.
       Logger.e(TAG,"setDebug:("+debug+"): 不支持在运行时设置Debug状态!!!!");
    };


    /**
     * Receives the SDK's requests for credentials; each handler stores the reply function first so
     * that updateUserInfo can answer it later.
     */
    private final ILiveAuthCallback liveAuthCallback = new ILiveAuthCallback() {
        @Override
        public void onGetAuthParam(Function1<? super AuthParam, Unit> function) {

            Logger.i(TAG,"onGetAuthParam: ");
            localAuthGetDelegate = function;

            // If either cached value is empty, the game is asked with an empty code and the reply
            // arrives later through updateUserInfo with requestType get; with no listener the SDK
            // is answered immediately with code -1.
            if(sAccessToken.isEmpty() || sOpenID.isEmpty()) {
                if (updateTokenListener != null){
                    Logger.i(TAG,"updateTokenListener.OnRequestCode");
                    updateTokenListener.OnRequestCode("");
                } else {
                    Logger.e(TAG,"updateTokenListener is null!!!!");
                    AuthParam authParam = new AuthParam("", "","updateTokenListener is null",-1);
                    localAuthGetDelegate.invoke(authParam);
                }
            } else {
                Logger.i(TAG,"sAccessToken and sOpenID is not empty");

                Logger.i(TAG,"sAccessToken and sOpenID is not empty");
                AuthParam authParam = new AuthParam(sAccessToken, sOpenID,"",0);
                localAuthGetDelegate.invoke(authParam);
            }
        }

        @Override
        public void onUpdateAuthParam(String code, Function1<? super AuthParam, Unit> function) {
            Logger.i(TAG,"onUpdateAuthParam");

            localAuthUpdateDelegate = function;
            sAccessCode = code;
            if(updateTokenListener != null) {
                updateTokenListener.OnRequestCode(code);
            } else {
                Logger.i(TAG,"updateTokenListener is null!!!!");
                AuthParam authParam = new AuthParam("", "","updateTokenListener is null",-1);
                localAuthUpdateDelegate.invoke(authParam);
            }
        }

        @Override
        public void onGameVerifyInfoInject(Function1<? super HashMap<String, String>, Unit> function) {

        }
    };

    @Override
    public void setUpdateTokenListener(final UpdateTokenListener updateTokenListener) {
        Logger.i(TAG,"setUpdateTokenListener");
        this.updateTokenListener = updateTokenListener;

    }


    /**
     * Registered in initialize; forwards SDK push states and errors to whichever listeners are set
     * at the time each event arrives.
     */
    private final ILivePushCallback livePushCallback = new ILivePushCallback() {
        @Override
        public void onLivePushStateChange(int state) {
            Logger.i(TAG,String.format(Locale.ENGLISH,"OnStateChange: (state=%d)",state));
            if(stateChangeListener != null) {
                // The state integer is passed through as the SDK reports it, without mapping.
                stateChangeListener.OnStateChange(state);
            }
        }

        @Override
        public void onLivePushError(int code, String msg) {
            Logger.e(TAG,"Error Occurred, code: " + code + ", message: "+msg);
            if(errorListener != null) {
                // Packages the error as JSON, e.g. code 3 and message x become
                // {"code":3,"message":"x"}; on Android, putting a null message leaves the message
                // key out.
                JSONObject errorObj = new JSONObject();
                try {
                    errorObj.put("code",code);
                    errorObj.put("message",msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                errorListener.onError(errorObj.toString());
            }

        }
    };
    /**
     * Both setters simply replace the listener; passing null stops forwarding, because the push
     * callbacks check for null.
     */
    @Override
    public void setStateListener(StateChangeListener listener)
    {
        Logger.i(TAG,"setStateListener");
        this.stateChangeListener = listener;
    }

    @Override
    public void setErrorListener (ErrorListener listener){
        Logger.i(TAG,"setErrorListener");
        this.errorListener = listener;
    }

    @Override
    public void startLive() {
        Logger.i(TAG,"startLive");
        // Without an activity the start request is dropped after logging; no listener is notified.
        Activity activity = ActivityManager.hasActivity() ? ActivityManager.getActivity() : null;
        if(activity == null) {
            Logger.e(TAG,"Activity is null!");
            return;
        }
        mSDKService.startLive(activity);
    }

    @Override
    public void stopLive() {
        Logger.i(TAG,"stopLive");
        mSDKService.stopLive(ActivityManager.getActivity());
    }

    @Override
    public void pauseLive() {
        Logger.i(TAG,"pauseLive");
        // Pauses only the picture push; isPausing reports this same state from the SDK.
        mSDKService.pausePicturePush();
    }

    @Override
    public void resumeLive() {
        Logger.i(TAG,"resumeLive");
        mSDKService.resumePicturePush();
    }

    @Override
    public boolean isAvailable() {
        Logger.i(TAG,"isEnable");
        // Returns false before initialize has stored the service, instead of querying it.
        if(mSDKService == null)
            return  false;
        // Reports whether the SDK offers the anchor capability, not whether a broadcast is
        // running; isLiving covers that.
        return mSDKService.isFeatureAvailable(GameLiveSDKFeatureCapacity.AnchorFeatureCapacity);
    }

    @Override
    public boolean isLiving() {
        Logger.i(TAG,"isLiving");
        return mSDKService.isBroadcasting();
    }

    /**
     * The function returned by the SDK when the revoke callback is registered; invoking it with an
     * activity starts a revoke.
     */
    private Function1<Activity, Unit> gameLiveRevokeAuth = null;
    private ILiveRevokeAuthCallback liveRevokeAuthCallback;
    /**
     * Replaced on every revokeAccountAuth call, so the shared callback always reports to the
     * listener of the latest request.
     */
    private RevokeAuthListener revokeAuthListener;

    @Override
    public void revokeAccountAuth(final RevokeAuthListener listener) {
        Logger.i(TAG,"revokeAccountAuth");

        Activity activity = ActivityManager.getActivity();
        revokeAuthListener = listener;
        // The revoke callback is registered only on the first call and tells the listener of the
        // latest call. The returned function is reused for every later call.
        if (gameLiveRevokeAuth == null) {
            liveRevokeAuthCallback = new ILiveRevokeAuthCallback() {
                @Override
                public void onRevokeAuthSuccess() {
                    Logger.i(TAG,"revokeAccountAuth success.");
                    // Clearing the cache makes the next onGetAuthParam ask updateTokenListener for
                    // new credentials instead of reusing the revoked ones.
                    sAccessToken = "";
                    sOpenID = "";
                    revokeAuthListener.onRevokeComplete(true);
                }

                @Override
                public void onRevokeAuthFailed(Throwable throwable) {
                    Logger.e(TAG,"revokeAccountAuth failed:" + throwable.toString());
                    throwable.printStackTrace();
                    revokeAuthListener.onRevokeComplete(false);
                }
            };
            gameLiveRevokeAuth = mSDKService.registerGameLiveRevokeAuthCallback(liveRevokeAuthCallback);
        }
        gameLiveRevokeAuth.invoke(activity);
    }

    @Override
    public void setInitListener(InitListener listener) {
        // Covers both orders: a listener set before initialization finishes is called from the
        // init callback, and one set afterward is called here at once.
        initListener = listener;
        if(isInitFinished) {
            initListener.onFinish();
        }
    }

    @Override
    public void startLiveWithConfig(String config) {
        Logger.i(TAG,"startLiveWithConfig");
        // With no activity the method returns without logging or notifying anyone.
        Activity activity = ActivityManager.hasActivity() ? ActivityManager.getActivity() : null;
        if(activity != null) {
            try {

                GameLiveBroadcastConfig.Builder liveConfigBuilder = new GameLiveBroadcastConfig.Builder();
                // Every key is optional and falls back to the builder's default; the integer
                // fields are ordinals into SDK enums, e.g. "orientation":1 selects
                // ScreenOrientation.values()[1].
                JSONObject liveConfigJson = new JSONObject(config);
                if(liveConfigJson.has("showIntroduceTip")) {
                    liveConfigBuilder.showIntroduceTip(liveConfigJson.getBoolean("showIntroduceTip"));
                }
                if(liveConfigJson.has("maxExpandedHeight")) {
                    // The maxExpandedHeight value is passed to the builder as a height in dp.
                    liveConfigBuilder.setMaxExpandedHeightDp(liveConfigJson.getInt("maxExpandedHeight"));
                }
                if(liveConfigJson.has("orientation")) {
                    liveConfigBuilder.setOrientation(ScreenOrientation.values()[liveConfigJson.getInt("orientation")]);
                }
                if(liveConfigJson.has("gameEngine")) {
                    liveConfigBuilder.setGameEngine(GameEngine.values()[liveConfigJson.getInt("gameEngine")]);
                }
                if(liveConfigJson.has("androidVideoCaptureType")) {
                    liveConfigBuilder.setVideoCaptureType(VideoCapture.values()[liveConfigJson.getInt("androidVideoCaptureType")]);
                }

                if(liveConfigJson.has("audioCaptureType")) {
                    liveConfigBuilder.setAudioCaptureType(AudioCapture.values()[liveConfigJson.getInt("audioCaptureType")]);
                }

                mSDKService.startLiveWithConfig(activity,liveConfigBuilder.build());
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e(TAG,e.toString());
                if(errorListener != null) {
                    JSONObject errorObj = new JSONObject();
                    try {
                        errorObj.put("code",-1);
                        errorObj.put("message",e.toString());
                    } catch (JSONException ignored) {
                    }
                    errorListener.onError(errorObj.toString());
                }
            }

        }
    }

    @Override
    public String currentBroadcastingRoomInfo() {
        // Serializes the SDK's room info object to a JSON string with Gson.
        return new Gson().toJson(mSDKService.currentBroadcastingRoomInfo());
    }

    @Override
    public boolean isPausing() {
        return mSDKService.isPausingPicturePush();
    }

    @Override
    public boolean isGameLiveRecording() {
        return mSDKService.isGameLiveRecording();
    }

    @Override
    public void startLiveRecord(String reqConfig, final GameLiveRecordStateListener listener) {
        // json参数解析
        try {
            // Each setting starts at a default and is replaced only when its key is present; e.g.
            // {"filePathStr":"/a.mp4","haveAudio":true} records 1024x576 video at 30 fps with
            // audio at 44100 and 2 channels.
            JSONObject jsonObject = new JSONObject(reqConfig);
            GameLiveRecordMode recordType = GameLiveRecordMode.MODE_RECORD_PUSH_STREAM;
            int keyFrameInsertIntervalMs = 500;
            boolean haveVideo = true;
            int videoWidth = 1024;
            int videoHeight = 576;
            long videoBitrate = 2097152L;
            long videoFps = 30L;
            boolean videoProfileHigh = false;
            boolean haveAudio = false;
            long audioSample = 44100L;
            long audioChannel = 2L;
            long audioBitrate = 64L;
            boolean useMediaMuxer = true;


            // filePathStr is the one required key; without it the method returns after a warning
            // and the listener is never called.
            if(!jsonObject.has("filePathStr")) {
                Logger.w(TAG,"filePathStr is not in config. LiveRecord will not start.");
                return;
            }

            String filePathStr = jsonObject.getString("filePathStr");

            if(jsonObject.has("type")) {
                // type is an ordinal into GameLiveRecordMode, e.g. 0 selects the first constant.
                recordType = GameLiveRecordMode.values()[jsonObject.getInt("type")];
            }
            if(jsonObject.has("keyFrameInsertIntervalMs")) {
                keyFrameInsertIntervalMs = jsonObject.getInt("keyFrameInsertIntervalMs");
            }
            if(jsonObject.has("haveVideo")) {
                haveVideo = jsonObject.getBoolean("haveVideo");
            }
            if(jsonObject.has("videoWidth")) {
                videoWidth = jsonObject.getInt("videoWidth");
            }
            if(jsonObject.has("videoHeight")) {
                videoHeight = jsonObject.getInt("videoHeight");
            }
            if(jsonObject.has("videoBitrate")) {
                videoBitrate = jsonObject.getLong("videoBitrate");
            }
            if(jsonObject.has("videoFps")) {
                videoFps = jsonObject.getLong("videoFps");
            }
            if(jsonObject.has("videoProfileHigh")) {
                videoProfileHigh = jsonObject.getBoolean("videoProfileHigh");
            }
            if(jsonObject.has("haveAudio")) {
                haveAudio = jsonObject.getBoolean("haveAudio");
            }
            if(jsonObject.has("audioSample")) {
                audioSample = jsonObject.getLong("audioSample");
            }
            if(jsonObject.has("audioChannel")) {
                audioChannel = jsonObject.getLong("audioChannel");
            }
            if(jsonObject.has("audioBitrate")) {
                audioBitrate = jsonObject.getLong("audioBitrate");
            }
            if(jsonObject.has("useMediaMuxer")) {
                useMediaMuxer = jsonObject.getBoolean("useMediaMuxer");
            }

            // The constructor is positional, so the argument order here must match its parameter
            // order exactly.
            GameLiveSdkRecordConfig config = new GameLiveSdkRecordConfig(
                    recordType,
                    keyFrameInsertIntervalMs,
                    haveVideo,
                    videoWidth,
                    videoHeight,
                    videoBitrate,
                    videoFps,
                    videoProfileHigh,
                    haveAudio,
                    audioSample,
                    audioChannel,
                    audioBitrate,
                    useMediaMuxer
            );

            mSDKService.startLiveRecord(ActivityManager.getActivity(), filePathStr, config, new IGameLiveRecordStateCallback() {
                @Override
                public void onRecordStateChanged(int state, int err, String errStr) {
                    // Forwards state, error code and error text unchanged to the caller's
                    // listener.
                    listener.onRecordStateChanged(state, err, errStr);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void stopLiveRecord() {
        mSDKService.stopLiveRecord();
    }

    /**
     * Static, so shared by all instances: onCreate initializes only when isGSDKInitialized is
     * already true, isActivityCreated records that onCreate ran, and isInitFinished lets late init
     * listeners fire at once.
     */
    public static boolean isGSDKInitialized = false;
    public static boolean isActivityCreated = false;
    public static boolean isInitFinished = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d(TAG,"onCreate");
        isActivityCreated = true;
        if (isGSDKInitialized){
            Logger.i(TAG,"initialize dylive agent");
            // Uses the inherited mContext, as the Context parameter of initialize serves only
            // logging and config building.
            initialize(mContext);
        }
    }
	
    /**
     * The remaining lifecycle hooks are left empty; the agent reacts only to onCreate.
     */
    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false, so key events are never reported as consumed by this agent.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    
}
