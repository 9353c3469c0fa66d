/*
 * Connects the game's voice message API to the voice message service from RocketCn, and voice
 * translation to a separate translation service. initVoiceMsg has to run first. It reads storage
 * path, expiry and play mode from a JSON config, and wraps the caller's record, play and fetch
 * listeners in service listeners that log each event and forward it. It then initializes the
 * service with the current activity. The forwarding methods notify the base class first and only
 * reach the service while the stored field is non-null.
 */
package com.lannorio.rocketcn;

import android.app.Activity;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.voice.api.IFetchVoiceListener;
import com.bytedance.ttgame.module.voice.api.IPlayVoiceListener;
import com.bytedance.ttgame.module.voice.api.IRecordVoiceListener;
import com.bytedance.ttgame.module.voice.api.IVoiceMessageService;
import com.bytedance.ttgame.module.voice.api.VoiceInfo;
import com.bytedance.ttgame.module.voice.api.VoiceMessageConfig;
import com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener;
import com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.voice.FetchVoiceListener;
import com.lannorio.voice.PlayVoiceListener;
import com.lannorio.voice.RecordVoiceListener;
import com.lannorio.voice.TranslateVoiceListener;
import com.lannorio.voice.VoiceAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RocketCNVoiceAgent extends VoiceAgent {
    /**
     * Null until initVoiceMsg looks it up, and still null if the registry has no such component;
     * every forwarding method checks it before use.
     */
    private IVoiceMessageService mVoiceMessageService;

    @Override
    public void initVoiceMsg(final String config, final RecordVoiceListener recordVoiceListener, final PlayVoiceListener playVoiceListener, final FetchVoiceListener fetchVoiceListener) {
        super.initVoiceMsg(config, recordVoiceListener, playVoiceListener, fetchVoiceListener);
        mVoiceMessageService = RocketCn.getInstance().getComponent(IVoiceMessageService.class);
        String storePath;
        int expireTime;
        int playMode;
        try {
            JSONObject jsonObject = new JSONObject(config);
            storePath = jsonObject.getString("store_path");
            expireTime = jsonObject.has("expire_time") ? jsonObject.getInt("expire_time") : 30;
            playMode = jsonObject.has("play_mode") ? jsonObject.getInt("play_mode") : 0;
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.d(TAG, "initVoiceMsg param error");
            return;
        }

        VoiceMessageConfig.Builder builder = new VoiceMessageConfig.Builder();
        builder.setVoiceStorePath(storePath);
        // The expiry number is taken in days, so "expire_time":7 means seven days.
        builder.setExpireTime(expireTime, TimeUnit.DAYS);
        builder.setPlayMode(playMode);
        builder.setFetchVoiceListener(new IFetchVoiceListener() {
            @Override
            public void onAudioFinishFetchVid(String voiceId, String localPath, GSDKError error) {
                // The log line dereferences error before the listener check, so this callback
                // needs a non-null error. The service gives no url; the error is empty on success.
                Logger.i("FetchVoice", "onAudioFinishFetchVid: voiceId ==" + voiceId + ", localPath == " + localPath + "errorCode == " + error.getCode() + "errorDescription == " + error.getMessage());
                if (fetchVoiceListener != null) {
                    fetchVoiceListener.onAudioFinishFetchVid(voiceId, "", localPath, error.isSuccess() ? "" : error.getMessage());
                }
            }
        });
        // Every record event is logged and then forwarded only if the caller supplied a listener.
        // The listeners are captured final parameters, so calling initVoiceMsg again builds a
        // fresh set instead of changing these.
        builder.setRecordVoiceListener(new IRecordVoiceListener() {
            @Override
            public void onStart() {
                Logger.d("RecordVoice", "onStart");
                if (recordVoiceListener != null) {
                    recordVoiceListener.onStart();
                }
            }

            @Override
            public void onAudioVolume(double volume) {
                Logger.d("RecordVoice", "onAudioVolume");
                if (recordVoiceListener != null) {
                    recordVoiceListener.onAudioVolume(volume);
                }
            }

            @Override
            public void onTick(long millis) {
                Logger.d("RecordVoice", "onTick");
                if (recordVoiceListener != null) {
                    // Millisecond counts arrive as longs and are forwarded as decimal strings, so
                    // 1500 becomes "1500".
                    recordVoiceListener.onTick(Long.toString(millis));
                }
            }

            @Override
            public void onTickFinish() {
                Logger.d("RecordVoice", "onTickFinish");
                if (recordVoiceListener != null) {
                    recordVoiceListener.onTickFinish();
                }
            }

            @Override
            public void onComplete(long millis) {
                Logger.d("RecordVoice", "onComplete");
                if (recordVoiceListener != null) {
                    recordVoiceListener.onComplete(Long.toString(millis));
                }
            }

            @Override
            public void onError(GSDKError error) {
                // The error is dereferenced for logging before anything else, so this callback
                // relies on receiving a non-null error.
                Logger.d("RecordVoice", "onError errorCode:" + error.getCode() + " des:" + error.getMessage());
                // Produces {"desc":message,"error_code":code,"detailError":...}, where detailError
                // holds the whole error's Gson JSON as a string value, not a nested object.
                // JSONObject.put with a null value drops the key, so a null message leaves "desc"
                // out. Exceptions are swallowed so the listener still gets the keys written so
                // far.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("desc", error.getMessage());
                    jsonObject.put("error_code", error.getCode());
                    jsonObject.put("detailError", new Gson().toJson(error));
                } catch (Exception e) {

                }

                if (recordVoiceListener != null) {
                    recordVoiceListener.onError(jsonObject.toString());
                }
            }

            @Override
            public void onUploadSuccess(VoiceInfo voiceInfo) {
                // Only the voice id from the VoiceInfo is passed on.
                Logger.d("RecordVoice", "onUploadSuccess:" + voiceInfo.getVoiceId());
                if (recordVoiceListener != null) {
                    recordVoiceListener.onUploadSuccess(voiceInfo.getVoiceId());
                }
            }
        });
        // Play events forward just the vid; the downloaded File is not handed to the caller.
        builder.setPlayVoiceListener(new IPlayVoiceListener() {
            @Override
            public void onDownLoadSuccess(String vid, File file) {
                Logger.d("PlayVoice", "onDownLoadSuccess:" + vid);
                if (playVoiceListener != null) {
                    playVoiceListener.onDownLoadSuccess(vid);
                }
            }

            @Override
            public void onStart(String vid) {
                Logger.d("PlayVoice", "onStart:" + vid);
                if (playVoiceListener != null) {
                    playVoiceListener.onStart(vid);
                }
            }

            @Override
            public void onError(GSDKError error) {
                Logger.d("PlayVoice", "onError:" + error.getMessage());
                // Builds the same desc, error_code and detailError shape as recording errors.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("desc", error.getMessage());
                    jsonObject.put("error_code", error.getCode());
                    jsonObject.put("detailError", new Gson().toJson(error));
                } catch (Exception e) {

                }
                if (playVoiceListener != null) {
                    playVoiceListener.onError(jsonObject.toString());
                }
            }

            @Override
            public void onComplete(String vid) {
                Logger.d("PlayVoice", "onComplete:" + vid);
                if (playVoiceListener != null) {
                    playVoiceListener.onComplete(vid);
                }
            }
        });
        // The config is built before the service null check, so with no service the parsing and
        // listener setup still happen but nothing is initialized.
        VoiceMessageConfig voiceMessageConfig = builder.build();

        Activity activity = ActivityManager.getActivity();
        if (mVoiceMessageService != null) {
            mVoiceMessageService.initWithConfig(activity, voiceMessageConfig);
        }
    }

    @Override
    public void playOneMsg(String vid) {
        super.playOneMsg(vid);
        if (mVoiceMessageService != null) {
            mVoiceMessageService.play(vid);
        }
    }

    @Override
    public void playMultiMsg(String vidList) {
        super.playMultiMsg(vidList);
        List<String> playList = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(vidList);
            JSONArray jsonArray = jsonObj.optJSONArray("voice_list");

            int count = jsonArray == null ? 0 : jsonArray.length();
            if (count <= 0) {
                return;
            }

            for (int i = 0; i != count; ++i) {
                playList.add("" + jsonArray.get(i));
            }
        } catch (JSONException e) {
            Logger.e(TAG, e.toString());
        }
        if (mVoiceMessageService != null) {
            mVoiceMessageService.play(playList);
        }
    }

    @Override
    public void stopPlayVoiceMsg() {
        super.stopPlayVoiceMsg();
        if (mVoiceMessageService != null) {
            mVoiceMessageService.stop();
        }
    }

    @Override
    public void beginRecordVoiceMsg() {
        super.beginRecordVoiceMsg();
        if (mVoiceMessageService != null) {
            mVoiceMessageService.beginRecord();
        }
    }

    @Override
    public void endRecordAndUpload() {
        super.endRecordAndUpload();
        if (mVoiceMessageService != null) {
            mVoiceMessageService.endRecordAndUpload();
        }
    }

    @Override
    public void cancelRecord() {
        super.cancelRecord();
        if (mVoiceMessageService != null) {
            mVoiceMessageService.cancelRecord();
        }
    }

    @Override
    public void fetchVoiceLocalPathByVid(String vid) {
        super.fetchVoiceLocalPathByVid(vid);
        if (mVoiceMessageService != null) {
            mVoiceMessageService.fetchVoiceLocalPathByVid(vid);
        }
    }

    @Override
    public void releaseVoiceMsg() {
        super.releaseVoiceMsg();
        if (mVoiceMessageService != null) {
            mVoiceMessageService.release();
        }
    }

    @Override
    public void translateVoiceMsg(final String voiceId, final TranslateVoiceListener listener) {
        super.translateVoiceMsg(voiceId, listener);
        IVoiceTranslateService translateService = RocketCn.getInstance().getComponent(IVoiceTranslateService.class);
        if (translateService == null) {
            return;
        }
        translateService.translate(voiceId, new IVoiceTranslateListener() {
            @Override
            public void onSuccess(String voiceTranslate) {
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("voice_id", voiceId);
                    jsonObj.put("message", voiceTranslate);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String result = jsonObj.toString();
                Logger.d(TAG, "translateVoiceMsg success: " + result);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFail(GSDKError error) {
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("voice_id", voiceId);
                    jsonObj.put("error_code", error.getCode());
                    jsonObj.put("error_desc", error.getMessage());
                    jsonObj.put("detailError", new Gson().toJson(error));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String result = jsonObj.toString();
                Logger.d(TAG, "translateVoiceMsg failed: " + result);
                if (listener != null) {
                    listener.onFail(result);
                }
            }
        });
    }
}
