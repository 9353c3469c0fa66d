/*
 * Adapts the game voice-chat engine to the NewRTCAgent interface. initRTVoice creates a
 * GameRTCEngine and keeps the caller's RTCListener. Later methods forward room, microphone, volume
 * and 3D position calls to that engine, and destoryRTC tears it down. Most overrides call the base
 * implementation first, then use the engine, and most of them return -1 when it has not been
 * created. Engine events come back through the inner RTCEventListener, which turns them into ints,
 * booleans or JSON strings for the stored listener, so initRTVoice must run before any call that
 * should reach the engine.
 */
package com.lannorio.rocketcn;

import android.Manifest;
import android.app.Activity;

import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.PermissionMgr;
import com.lannorio.rtc.NewRTCAgent;
import com.lannorio.rtc.RTCListener;
import com.ss.bytertc.engine.GameRTCEngine;
import com.ss.bytertc.engine.game.GameRTCEngineConfig;
import com.ss.bytertc.engine.game.GameRTCOrientationInfo;
import com.ss.bytertc.engine.game.GameRTCPositionInfo;
import com.ss.bytertc.engine.game.GameRTCReceiveRange;
import com.ss.bytertc.engine.game.GameRTCRoomConfig;
import com.ss.bytertc.engine.handler.IGameRTCEventHandler;
import com.ss.bytertc.engine.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RocketCNNewRTCAgent extends NewRTCAgent {
    /**
     * Receives every forwarded engine event; null until initRTVoice, and each handler below skips
     * forwarding while it is null.
     */
    private RTCListener mRTCListener = null;
	/**
	 * Null before initRTVoice and after destoryRTC; every engine wrapper checks it.
	 */
	private GameRTCEngine mRtcEngine = null;

	@Override
	public void initRTVoice(String appId, RTCListener rtcListener) {
		super.initRTVoice(appId, rtcListener);
		// Stored before the engine is created, so the event handler can forward from the engine's
		// first event onward.
		mRTCListener = rtcListener;

		//传入参数：Application上下文, 引擎配置, 事件回调对象, appId
		GameRTCEngineConfig engineConfig = new GameRTCEngineConfig();
		mRtcEngine = GameRTCEngine.create(OasisApplication.getOasisApplicationContext(),
				engineConfig, new RTCEventListener(), appId);
	}

	@Override
	public void destoryRTC() {
		super.destoryRTC();
		// Destroy is static, so the field is cleared as well; until initRTVoice runs again, most
		// wrappers see null and return -1.
		GameRTCEngine.destroy();
		mRtcEngine = null;
	}

	@Override
	public String getVersion() {
		// Read statically from the SDK, so it works even when no engine exists.
		return GameRTCEngine.getSdkVersion();
	}

	@Override
	public void setRtcNativeLibraryLoader() {
		super.setRtcNativeLibraryLoader();
	}

	@Override
	public int joinRoom(String optionJson) {
		super.joinRoom(optionJson);
		// Empty defaults make a missing key fail the checks after the parse.
		String sRoomId = "";
		String sUid = "";
		String sToken = "";
		GameRTCRoomConfig gameRTCRoomConfig = new GameRTCRoomConfig();
		try {
			JSONObject jsonObject = new JSONObject(optionJson);
			// optString yields "" for an absent key, which the empty checks below reject.
			sRoomId = jsonObject.optString("roomId", "");
			sUid = jsonObject.optString("userId", "");
			sToken = jsonObject.optString("token", "");

			// The room options are optional; a value that cannot be read as the expected type
			// makes getBoolean or getInt throw, and the catch returns -1.
			if (jsonObject.has("enableRangeAudio")) {
				boolean enableRangeAudio = jsonObject.getBoolean("enableRangeAudio");
				gameRTCRoomConfig.enableRangeAudio = enableRangeAudio;
			}
			if (jsonObject.has("enableSpatialAudio")) {
				boolean enableSpatialAudio = jsonObject.getBoolean("enableSpatialAudio");
				gameRTCRoomConfig.enableSpatialAudio = enableSpatialAudio;
			}
			if (jsonObject.has("audioVolumeIndicationInterval")) {
				int audioVolumeIndicationInterval = jsonObject.getInt("audioVolumeIndicationInterval");
				gameRTCRoomConfig.audioVolumeIndicationInterval = audioVolumeIndicationInterval;
			}
			if (jsonObject.has("roomType")) {
				int roomType = jsonObject.getInt("roomType");
				// The int indexes the enum's declaration order, so 0 picks its first constant; an
				// out-of-range index throws ArrayIndexOutOfBoundsException, which the catch turns
				// into -1.
				gameRTCRoomConfig.roomType = GameRTCRoomConfig.RoomType.values()[roomType];
			}
		} catch (Exception e) {
			Logger.e(TAG, e.toString());
			return -1;
		}

		// Checks run in order roomId, userId, token, engine, and the first failure returns -1; for
		// example {"roomId":"r1","userId":"u1"} fails on the empty token.
		if (sRoomId.isEmpty()) {
			Logger.e(TAG, "参数roomId缺失, 加入房间失败!");
			return -1;
		}

		if (sUid.isEmpty()) {
			Logger.e(TAG, "参数userId缺失, 加入房间失败!");
			return -1;
		}

		if (sToken.isEmpty()) {
			Logger.e(TAG, "参数token缺失, 加入房间失败!");
			return -1;
		}
		if (null == mRtcEngine) {
			Logger.e(TAG, "实时语音模块没有初始化!");
			return -1;
		}
		if (null != mRtcEngine) {
			// Returns the engine's own code; the join outcome also reaches the listener through
			// onJoinRoomResult.
			return mRtcEngine.joinRoom(sRoomId, sUid, sToken, gameRTCRoomConfig);
		}
		return -1;
	}

	@Override
	public int leaveRoom(String roomId) {
		// Like the other wrappers, notifies the base class first, then forwards to the engine or
		// returns -1 without one.
		super.leaveRoom(roomId);
		if (null != mRtcEngine) {
			return mRtcEngine.leaveRoom(roomId);
		}
		return -1;
	}

	@Override
	public int updateToken(String roomId, String token) {
		super.updateToken(roomId, token);
		if (null != mRtcEngine) {
			return mRtcEngine.updateToken(roomId, token);
		}
		return -1;
	}

	@Override
	public int enableMicrophone(String roomId, boolean enable) {
		super.enableMicrophone(roomId, enable);
		//没有麦克风权限就申请
		if (!PermissionMgr.haveAuthorized(Manifest.permission.RECORD_AUDIO)){
			Activity activity = ActivityManager.getActivity();
			String permissions[] = new String[]{
					Manifest.permission.RECORD_AUDIO,
			};
			// The callback only logs whether permission was granted; nothing retries the
			// microphone call afterwards.
			RocketCn.getInstance().getComponent(IRocketCnApi.class).requestPermission(activity,
					permissions, new IPermissionReqListener() {
						@Override
						public void onPermissionRequest(boolean granted, String[] requestedPermissions, int[] grantResults) {
							Logger.i(NewRTCAgent.TAG , "enableMicrophone, get permission RECORD_AUDIO,result:" + String.valueOf(granted));
						}
					});
		}

		// Runs right after the request is issued, without waiting for its callback.
		if (null != mRtcEngine) {
			return mRtcEngine.enableMicrophone(roomId, enable);
		}
		return -1;
	}

	@Override
	public int enableAudioSend(String roomId, boolean enable) {
		super.enableAudioSend(roomId, enable);
		if (null != mRtcEngine) {
			return mRtcEngine.enableAudioSend(roomId, enable);
		}
		return -1;
	}

	@Override
	public int enableSpeakerphone(String roomId, boolean enable) {
		super.enableSpeakerphone(roomId, enable);
		if (null != mRtcEngine) {
			return mRtcEngine.enableSpeakerphone(roomId, enable);
		}
		return -1;
	}

	@Override
	public int enableAudioReceive(String roomId, String uid, boolean enable) {
		super.enableAudioReceive(roomId, uid, enable);
		if (null != mRtcEngine) {
			return mRtcEngine.enableAudioReceive(roomId, uid, enable);
		}
		return -1;
	}

	@Override
	public int setRecordingVolume(int volume) {
		super.setRecordingVolume(volume);
		if (null != mRtcEngine) {
			return mRtcEngine.setRecordingVolume(volume);
		}
		return -1;
	}

	@Override
	public int setPlaybackVolume(int volume) {
		super.setPlaybackVolume(volume);
		if (null != mRtcEngine) {
			return mRtcEngine.setPlaybackVolume(volume);
		}
		return -1;
	}

	@Override
	public int setRemoteAudioPlaybackVolume(String roomId, String uid, int volume) {
		super.setRemoteAudioPlaybackVolume(roomId, uid, volume);
		if (null != mRtcEngine) {
			return mRtcEngine.setRemoteAudioPlaybackVolume(roomId, uid, volume);
		}
		return -1;
	}

	@Override
	public int setAudioScenario(int audioScenarioType) {
		super.setAudioScenario(audioScenarioType);
		if (null != mRtcEngine) {
			// The int indexes the enum's declaration order; an out-of-range value throws
			// ArrayIndexOutOfBoundsException to the caller.
			GameRTCEngine.AudioScenarioType scenarioType =
					GameRTCEngine.AudioScenarioType.values()[audioScenarioType];
			mRtcEngine.setAudioScenario(scenarioType);
		}
		// Returns 0 whatever happens, even when no engine exists.
		return 0;
	}

	@Override
	public int updateReceiveRange(String roomId, int nearRange, int farRange) {
		super.updateReceiveRange(roomId, nearRange, farRange);
		if (null != mRtcEngine) {
			// The constructor receives farRange first, then nearRange.
			GameRTCReceiveRange range = new GameRTCReceiveRange(farRange, nearRange);
			return mRtcEngine.updateReceiveRange(roomId, range);
		}
		return -1;
	}

	@Override
	public int updatePosition(String roomId, int x, int y, int z) {
		super.updatePosition(roomId, x, y, z);
		if (null != mRtcEngine) {
			GameRTCPositionInfo positionInfo = new GameRTCPositionInfo(x, y, z);
			return mRtcEngine.updatePosition(roomId, positionInfo);
		}
		return -1;
	}

	@Override
	public int updateOrientation(String roomId,
								 float forwardX, float forwardY, float forwardZ,
								 float rightX, float rightY, float rightZ,
								 float upX, float upY, float upZ) {
		super.updateOrientation(roomId, forwardX, forwardY, forwardZ, rightX, rightY, rightZ, upX, upY, upZ);
		if (null != mRtcEngine) {
			// The nine floats form three axis vectors in the order forward, right, up.
			GameRTCOrientationInfo orientationInfo = new GameRTCOrientationInfo(
					forwardX, forwardY, forwardZ, rightX, rightY, rightZ, upX, upY, upZ);
			return mRtcEngine.updateOrientation(roomId, orientationInfo);
		}
		return -1;
	}

	//请求音频焦点
	@Override
	public int enableRequestAudioFocus() {
		// Only delegates to the base class; the engine is not involved.
		return super.enableRequestAudioFocus();
	}

	/**
	 * RTC 事件回调的实现
	 */
	private class RTCEventListener implements IGameRTCEventHandler {

		/**
		 * 加入房间结果
		 *
		 * @param roomId 房间号
		 * @param uid 用户id
		 * @param errorCode 错误码
		 * @param rejoin 是否为重新进房
		 * @param elapsed 随结果上报的 elapsed 值
		 */
		public void onJoinRoomResult(String roomId, String uid,
											  JoinRoomErrorCode errorCode, boolean rejoin, int elapsed) {
			Logger.i(NewRTCAgent.TAG, "onJoinRoomResult,roomId:" + roomId);
			// Builds the extra payload with uid, roomId, elapsed and isRejoined; a JSONException
			// is only printed, and whatever was added is still sent.
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("uid", uid);
				jsonObj.put("roomId", roomId);
				jsonObj.put("elapsed", elapsed);
				jsonObj.put("isRejoined", rejoin);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String sExtra = jsonObj.toString();
			if (mRTCListener != null) {
				// Success is true only for JOIN_ROOM_SUCCESS, while the raw numeric code is passed
				// in every case.
				mRTCListener.onSelfJoinResult(errorCode == JoinRoomErrorCode.JOIN_ROOM_SUCCESS, errorCode.value(), sExtra);
			}
		}

		/**
		 * 自己离开房间后的回调
		 *
		 * @param roomId 房间号
		 */
		public void onLeaveRoom(String roomId) {
			Logger.i(NewRTCAgent.TAG, "onJoinRoomResult,roomId:" + roomId);
			if (mRTCListener != null) {
				mRTCListener.onSelfLeaveRoom(roomId);
			}
		}

		/**
		 * 用户加入房间的回调
		 *
		 * @param roomId 房间号
		 * @param uid 远端用户id
		 */
		public void onUserJoined(String roomId, String uid) {
			Logger.i(NewRTCAgent.TAG, "onUserJoined");
			if (mRTCListener != null) {
				mRTCListener.onUserJoined(roomId, uid);
			}
		}

		/**
		 * 用户离开房间的回调
		 *
		 * @param roomId 房间号
		 * @param uid 用户id
		 * @param reason 用户离开房间的原因
		 */
		public void onUserLeave(String roomId, String uid, UserLeaveReasonType reason) {
			Logger.i(NewRTCAgent.TAG, "onUserLeave,roomId:" + roomId);
			if (mRTCListener != null) {
				// The listener takes roomId, the reason's numeric value, then uid, a different
				// order from this callback.
				mRTCListener.onUserLeave(roomId, reason.value(), uid);
			}
		}

        /**
		 * 麦克风禁用或启用时回调
		 *
         * @param roomId 房间号
		 * @param uid    操作麦克风的用户id
		 * @param enabled true: 麦克风未禁用   false: 麦克风已经禁用
		 */
        public void onMicrophoneEnabled(String roomId, String uid, boolean enabled) {
			Logger.i(NewRTCAgent.TAG, "onMicrophoneEnabled,roomId:" + roomId + "userId:" + uid + ",enable:" + String.valueOf(enabled));
			if (mRTCListener != null) {
				// The listener takes enabled before uid.
				mRTCListener.onMicrophoneEnabled(roomId, enabled, uid);
			}
		}

		/**
		 * 音频流发布状态变化的回调
		 *
		 * @param roomId 房间号
		 * @param uid 用户id
		 * @param enabled true: 发布音频流未禁用   false: 发布音频流已禁用
		 */
		public void onAudioSendEnabled(String roomId, String uid, boolean enabled) {
			Logger.i(NewRTCAgent.TAG, "onAudioSendEnabled,roomId:" + roomId + "userId:" + uid + ",enable:" + String.valueOf(enabled));
			if (mRTCListener != null) {
				mRTCListener.onAudioSendEnabled(roomId, uid, enabled);
			}
		}


		/**
		 * 扬声器禁用或启用时回调
		 *
		 * @param roomId 房间号
		 * @param uid 用户id
		 * @param enabled true: 扬声器未禁用   false: 扬声器已经禁用
		 */
		public void onSpeakerphoneEnabled(String roomId, String uid, boolean enabled) {
			Logger.i(NewRTCAgent.TAG, "onSpeakerphoneEnabled,roomId:" + roomId);
			if (mRTCListener != null) {
				mRTCListener.onSpeakerphoneEnabled(roomId, uid, enabled);
			}
		}

		/**
		 * 用户音量的回调
		 *
		 * @param roomId 房间号
		 * @param speakers 各用户的音量
		 * @param totalVolume 混流音量
		 */
		public void onAudioVolumeIndication(String roomId,
													 AudioVolumeInfoArray speakers,
													 int totalVolume) {
			Logger.i(NewRTCAgent.TAG, "onAudioVolumeIndication,roomId:" + roomId);
			JSONObject jsonObject = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			// Names and volumes are parallel arrays paired by index; for names ["a","b"] and
			// volumes [10,20] with totalVolume 30 the result is
			// {"speakers_info":[{"uid":"a","volume":10},{"uid":"b","volume":20}],"total_volume":30}.
			String[] userName = speakers.getUserNames();
			int[] volume = speakers.getVolumes();
			try {
				for (int i = 0; i < userName.length; i++) {
					JSONObject subObj = new JSONObject();
					subObj.put("uid", userName[i]);
					subObj.put("volume", volume[i]);
					jsonArray.put(subObj);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs even when the loop stopped early, so the listener may get a partial speaker
			// list.
			try {
				jsonObject.put("speakers_info", jsonArray);
				jsonObject.put("total_volume", totalVolume);
			} catch (Exception e) {
				Logger.e(NewRTCAgent.TAG, e.toString());
			}
			Logger.i(NewRTCAgent.TAG, "realTime: onAudioVolumeIndication: " + jsonObject.toString());
			if (mRTCListener != null)
				mRTCListener.onAudioVolumeIndication(roomId, jsonObject.toString());
		}

		/**
		 * 连接状态的回调
		 *
		 * @param state 连接状态
		 */
		public void onConnectionStateChanged(ConnectionState state) {
			Logger.i(NewRTCAgent.TAG, "onConnectionStateChanged");
			if (mRTCListener != null) {
				// Only the state's numeric value crosses to the listener.
				mRTCListener.onConnectionStateChanged(state.value());
			}
		}

		/**
		 * SDK 与服务器间上下行网络质量回调的通知
		 *
		 * @param roomId 房间号
		 * @param uid 用户id
		 * @param txquality 用户的上行网络质量
		 * @param rxquality 用户的下行网络质量
		 */
		public void onNetworkQuality(String roomId, String uid, NetworkQuality txquality, NetworkQuality rxquality) {
			Logger.i(NewRTCAgent.TAG, "onNetworkQuality,roomId:" + roomId);
			if (mRTCListener != null) {
				// Uplink and downlink quality are passed as their numeric values.
				mRTCListener.onNetworkQuality(roomId, uid, txquality.value(), rxquality.value());
			}

		}

		/**
		 * SDK 向 APP 抛送日志信息的回调
		 *
		 * @param roomId 房间号
		 * @param logContent 日志上传信息
		 */
		public void onLogReport(String roomId, JSONObject logContent) {
			// Only logs; the log content is not forwarded to the listener.
			Logger.i(NewRTCAgent.TAG, "onLogReport");
		}

		/**
		 * 引擎警告的回调
		 *
		 * @param errorCode 回调的警告码
		 */
		public void onEngineWarning(EngineWarnCode errorCode) {
			// Warnings and the room errors below are only logged, never passed to the listener.
			Logger.w(NewRTCAgent.TAG, "onEngineWarning:" + errorCode);
		}

		/**
		 * RTC运行时警告的回调
		 *
		 * @param roomId 房间号
		 * @param warningCode 回调警告类型
		 */
		public void onRoomWarning(String roomId, RoomWarnCode warningCode) {
            Logger.w(NewRTCAgent.TAG, String.format("onRoomWarning，roomId:%s,roomWarnCode:%s", roomId,warningCode));
		}

		public void onRoomError(String roomId, RoomErrorCode errorCode) {
            Logger.e(NewRTCAgent.TAG, String.format("onRoomError，roomId:%s,roomWarnCode:%s", roomId,errorCode));
		}

		/**
		 * These remaining callbacks only log their name.
		 */
		public void onLoggerMessage(LogUtil.LogLevel logLevel, String message, Throwable e) {
			Logger.i(NewRTCAgent.TAG, "onLoggerMessage");
		}

		public void onPerfAdjustResult(PerfAdjustDirection direction, PerfAdjustResult adjustResult) {
			Logger.i(NewRTCAgent.TAG, "onPerfAdjustResult");
		}

		public void onRecordingStateUpdate(RecordingState state, RecordingErrorCode errCode, String savedPath) {
			Logger.i(NewRTCAgent.TAG, "onRecordingStateUpdate");
		}

		public void onRecordingProgressUpdate(RecordingProgress recordingProgress, String savedPath) {
			Logger.i(NewRTCAgent.TAG, "onRecordingProgressUpdate");
		}
	}
}
