// Stand-in implementation of the vendor game SDK's game-live service. There is no live server,
// stream push or encoder: a live session is the state the calls give it. Set-up keeps the config
// (it needs an app id and a webcast id) and finishes on the main thread. A broadcast asks the game
// for the Douyin authorization (onGetAuthParam the first time, then onUpdateAuthParam with the
// authorized open id on each later start) and goes live once the game's answer carries a token
// and the same open id; capturing the microphone needs RECORD_AUDIO. Push states: 0 stopped,
// 1 live, 2 picture paused. A local recording of the pushed stream needs a broadcast; its file's
// directory must be writable, but no video is written. Failures go to the push error callback, or
// for a recording to its state callback (state 3 with the error code).
package com.bytedance.ttgame.module.gamelivesdk.api;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GameLiveSdkServiceStandIn implements IGameLiveSdkService {
    public static final int STATE_STOPPED = 0;
    public static final int STATE_LIVE = 1;
    public static final int STATE_PAUSED = 2;
    public static final int RECORD_STARTED = 1;
    public static final int RECORD_STOPPED = 2;
    public static final int RECORD_FAILED = 3;
    public static final int ERROR_BAD_CONFIG = -110;
    public static final int ERROR_NOT_INITIALIZED = -111;
    public static final int ERROR_NOT_AUTHORIZED = -112;
    public static final int ERROR_LIVE = -113;
    public static final int ERROR_NOT_LIVE = -114;
    public static final int ERROR_NO_PERMISSION = -115;
    public static final int ERROR_RECORDING = -116;
    public static final int ERROR_BAD_FILE = -117;
    public static final int ERROR_NOT_RECORDING = -118;

    private final Handler main = new Handler(Looper.getMainLooper());
    private GameLiveSDKInitConfig config;
    private boolean initialized;
    private ILivePushCallback push;
    private ILiveAuthCallback auth;
    private AuthParam authorization;
    private GameLiveBroadcastConfig broadcast;
    private boolean pausing;
    private long liveSince;
    private int rooms;
    private String recordPath;
    private GameLiveRecordMode recordMode;
    private IGameLiveRecordStateCallback recordCallback;

    @Override
    public void initializeGameLiveSdk(Activity activity, GameLiveSDKInitConfig config, ILiveSDKInitializeCallBack callback) {
        this.config = config;
        main.post(() -> {
            if (config.appId.isEmpty() || config.webcastId.isEmpty()) {
                error(ERROR_BAD_CONFIG, "the live SDK needs an app id and a webcast id");
                return;
            }
            initialized = true;
            callback.onFinish();
        });
    }

    @Override
    public void registerPushStateCallback(ILivePushCallback callback) {
        push = callback;
    }

    @Override
    public void setGameLiveAuthCallback(ILiveAuthCallback callback) {
        auth = callback;
    }

    private void error(int code, String message) {
        if (push != null) {
            push.onLivePushError(code, message);
        } else {
            Log.w("gsdk.GameLive", code + " " + message);
        }
    }

    private void state(int state) {
        if (push != null) {
            push.onLivePushStateChange(state);
        }
    }

    @Override
    public void startLive(Activity activity) {
        startLiveWithConfig(activity, new GameLiveBroadcastConfig.Builder()
                .setOrientation(config == null ? null : config.orientation).build());
    }

    @Override
    public void startLiveWithConfig(Activity activity, GameLiveBroadcastConfig config) {
        if (!initialized) {
            error(ERROR_NOT_INITIALIZED, "the live SDK is not set up");
        } else if (broadcast != null) {
            error(ERROR_LIVE, "a broadcast is live in room " + roomId());
        } else if (config.audioCaptureType == AudioCapture.MICROPHONE
                && activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            error(ERROR_NO_PERMISSION, "capturing the microphone needs RECORD_AUDIO");
        } else if (auth == null) {
            error(ERROR_NOT_AUTHORIZED, "no authorization callback");
        } else if (authorization == null) {
            auth.onGetAuthParam(reply(config));
        } else {
            auth.onUpdateAuthParam(authorization.openId, reply(config));
        }
    }

    /**
     * The function that answers one authorization request; later calls of it are ignored.
     */
    private Function1<AuthParam, Unit> reply(GameLiveBroadcastConfig config) {
        boolean[] answered = {false};
        return param -> {
            if (answered[0]) {
                return Unit.INSTANCE;
            }
            answered[0] = true;
            if (param.errorCode != 0) {
                error(ERROR_NOT_AUTHORIZED, "the game gave no authorization: " + param.errorMessage + " (" + param.errorCode + ")");
            } else if (param.accessToken.isEmpty() || param.openId.isEmpty()) {
                error(ERROR_NOT_AUTHORIZED, "the authorization has no access token or open id");
            } else if (authorization != null && !authorization.openId.equals(param.openId)) {
                error(ERROR_NOT_AUTHORIZED, "the authorization is for another Douyin account: revoke it first");
            } else if (broadcast == null) {
                authorization = param;
                broadcast = config;
                pausing = false;
                liveSince = System.currentTimeMillis();
                rooms++;
                state(STATE_LIVE);
            }
            return Unit.INSTANCE;
        };
    }

    private String roomId() {
        return config.webcastId + "-" + rooms;
    }

    @Override
    public void stopLive(Activity activity) {
        if (broadcast == null) {
            error(ERROR_NOT_LIVE, "no broadcast to stop");
            return;
        }
        if (recordPath != null && recordMode == GameLiveRecordMode.MODE_RECORD_PUSH_STREAM) {
            stopLiveRecord();
        }
        broadcast = null;
        pausing = false;
        state(STATE_STOPPED);
    }

    @Override
    public void pausePicturePush() {
        if (broadcast == null) {
            error(ERROR_NOT_LIVE, "no broadcast to pause");
        } else if (!pausing) {
            pausing = true;
            state(STATE_PAUSED);
        }
    }

    @Override
    public void resumePicturePush() {
        if (broadcast == null) {
            error(ERROR_NOT_LIVE, "no broadcast to resume");
        } else if (pausing) {
            pausing = false;
            state(STATE_LIVE);
        }
    }

    @Override
    public boolean isFeatureAvailable(GameLiveSDKFeatureCapacity capacity) {
        return initialized && capacity == GameLiveSDKFeatureCapacity.AnchorFeatureCapacity;
    }

    @Override
    public boolean isBroadcasting() {
        return broadcast != null;
    }

    @Override
    public boolean isPausingPicturePush() {
        return pausing;
    }

    @Override
    public Object currentBroadcastingRoomInfo() {
        if (broadcast == null) {
            return null;
        }
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("roomId", roomId());
        room.put("openId", authorization.openId);
        room.put("startTime", liveSince);
        room.put("paused", pausing);
        room.put("orientation", broadcast.orientation);
        room.put("gameEngine", broadcast.gameEngine);
        room.put("videoCapture", broadcast.videoCaptureType);
        room.put("audioCapture", broadcast.audioCaptureType);
        return room;
    }

    /**
     * The function revokes the authorization (ending a broadcast) from the given activity.
     */
    @Override
    public Function1<Activity, Unit> registerGameLiveRevokeAuthCallback(ILiveRevokeAuthCallback callback) {
        return activity -> {
            if (authorization == null || activity == null) {
                callback.onRevokeAuthFailed(new IllegalStateException(activity == null ? "no activity" : "no Douyin authorization to revoke"));
                return Unit.INSTANCE;
            }
            if (broadcast != null) {
                stopLive(activity);
            }
            authorization = null;
            callback.onRevokeAuthSuccess();
            return Unit.INSTANCE;
        };
    }

    @Override
    public boolean isGameLiveRecording() {
        return recordPath != null;
    }

    @Override
    public void startLiveRecord(Activity activity, String filePath, GameLiveSdkRecordConfig config, IGameLiveRecordStateCallback callback) {
        File dir = new File(filePath).getAbsoluteFile().getParentFile();
        if (recordPath != null) {
            callback.onRecordStateChanged(RECORD_FAILED, ERROR_RECORDING, "a recording is running: " + recordPath);
        } else if (config.type == GameLiveRecordMode.MODE_RECORD_PUSH_STREAM && broadcast == null) {
            callback.onRecordStateChanged(RECORD_FAILED, ERROR_NOT_LIVE, "recording the pushed stream needs a broadcast");
        } else if (config.haveAudio && activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            callback.onRecordStateChanged(RECORD_FAILED, ERROR_NO_PERMISSION, "recording audio needs RECORD_AUDIO");
        } else if (dir == null || !dir.isDirectory() || !dir.canWrite()) {
            callback.onRecordStateChanged(RECORD_FAILED, ERROR_BAD_FILE, "cannot write " + filePath);
        } else {
            recordPath = filePath;
            recordMode = config.type;
            recordCallback = callback;
            callback.onRecordStateChanged(RECORD_STARTED, 0, filePath);
        }
    }

    @Override
    public void stopLiveRecord() {
        if (recordPath == null) {
            error(ERROR_NOT_RECORDING, "no recording to stop");
            return;
        }
        String path = recordPath;
        recordPath = null;
        recordCallback.onRecordStateChanged(RECORD_STOPPED, 0, path);
    }
}
