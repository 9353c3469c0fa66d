/*
 * Connects the app's ASRAgent interface to the speech recognition service obtained from RocketCn.
 * init reads the JSON config for a play mode and builds an ASRInitConfig around the current
 * activity. It also installs a listener that forwards every service callback to the caller's
 * SpeechRecognitionListener, converting error and result objects into JSON strings on the way. The
 * record methods run the superclass step first and then drive the service. init must run before
 * them, since until then the service field is null and only the superclass part executes.
 */
package com.lannorio.rocketcn;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.asr.api.ASRInitConfig;
import com.bytedance.ttgame.module.asr.api.ASRResult;
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionListener;
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService;
import com.bytedance.ttgame.module.asr.api.voice.IPlayVoiceListener;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.voice.ASRAgent;
import com.lannorio.voice.SpeechRecognitionListener;

import org.json.JSONException;
import org.json.JSONObject;

public class RocketCNASRAgent extends ASRAgent {
    /**
     * Set only in init; the null checks in startRecord, cancelRecord, stopRecord and unInit cover
     * calls made before init.
     */
    private ISpeechRecognitionService mSpeechRecognitionService;

    @Override
    public void init(String json, final SpeechRecognitionListener listener) {
        // The superclass receives the raw config and listener before any service work starts.
        super.init(json, listener);
        mSpeechRecognitionService =
                RocketCn.getInstance().getComponent(ISpeechRecognitionService.class);
        // Starts as an empty object so that optInt below still works when the string fails to
        // parse; a parse failure is only logged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            Logger.e(TAG, "init json error: " + e);
        }
        // A missing key or unparsable config falls back to 0, e.g. {"play_mode":1} gives 1 and
        // "abc" gives 0.
        int playMode = jsonObject.optInt("play_mode",0);
        // The anonymous listener captures the caller's listener (hence final) and relays each
        // event to it; every relay checks for null, so init accepts a null listener.
        ASRInitConfig asrInitConfig = new ASRInitConfig(ActivityManager.getActivity(),playMode, new ISpeechRecognitionListener() {
            @Override
            public void initSuccess(String extraInfo) {
                if(listener != null){
                    listener.initSuccess(extraInfo);
                }
            }

            @Override
            public void engineStart(String extraInfo) {
                if(listener != null){
                    listener.engineStart(extraInfo);
                }
            }

            @Override
            public void engineStop(String extraInfo) {
                if(listener != null){
                    listener.engineStop(extraInfo);
                }
            }

            @Override
            public void startRecordSuccess() {
                if(listener != null){
                    listener.startRecordSuccess();
                }
            }

            @Override
            public void startRecordFailed(GSDKError error) {
                // Error callbacks all build {"error_msg":message,"error_code":code}; an exception
                // from put is swallowed, and the object is sent with whatever fields were already
                // added.
                String extraInfo = "";
                JSONObject item = new JSONObject();
                try {
                    item.put("error_msg", error.getMessage());
                    item.put("error_code", error.getCode());
                }catch (Exception e){};
                extraInfo = item.toString();
                // Removes every backslash from the serialized text, so a slash that org.json
                // writes as \/ reaches the listener as /.
                extraInfo = extraInfo.replace("\\","");
                if(listener != null){
                    listener.startRecordFailed(extraInfo);
                }
            }

            @Override
            public void stopRecordSuccess() {
                if(listener != null){
                    listener.stopRecordSuccess();
                }
            }

            @Override
            public void stopRecordFailed(GSDKError error) {
                String extraInfo = "";
                JSONObject item = new JSONObject();
                try {
                    item.put("error_msg", error.getMessage());
                    item.put("error_code", error.getCode());
                }catch (Exception e){};
                extraInfo = item.toString();
                extraInfo = extraInfo.replace("\\","");
                if(listener != null){
                    listener.stopRecordFailed(extraInfo);
                }
            }

            @Override
            public void cancelRecordSuccess() {
                if(listener != null){
                    listener.cancelRecordSuccess();
                }
            }

            @Override
            public void cancelRecordFailed(GSDKError error) {
                String extraInfo = "";
                JSONObject item = new JSONObject();
                try {
                    item.put("error_msg", error.getMessage());
                    item.put("error_code", error.getCode());
                }catch (Exception e){};
                extraInfo = item.toString();
                extraInfo = extraInfo.replace("\\","");
                if(listener != null){
                    listener.cancelRecordFailed(extraInfo);
                }
            }

            @Override
            public void partialResult(String result, String originalData) {
                // Packs both strings into one object, e.g. result "hi" and originalData "x" become
                // {"result":"hi","original_data":"x"}.
                String extraInfo = "";
                JSONObject item = new JSONObject();
                try {
                    item.put("result", result);
                    item.put("original_data",originalData);
                }catch (Exception e){};
                extraInfo = item.toString();
                extraInfo = extraInfo.replace("\\","");
                if(listener != null){
                    listener.partialResult(extraInfo);
                }
            }

            @Override
            public void volumeLevel(double level) {
                if(listener != null){
                    listener.volumeLevel(level);
                }
            }

            @Override
            public void translateResult(String result) {
                if(listener != null){
                    listener.translateResult(result);
                }
            }

            @Override
            public void initFiled(GSDKError error) {
                String extraInfo = "";
                JSONObject item = new JSONObject();
                try {
                    item.put("error_msg", error.getMessage());
                    item.put("error_code", error.getCode());
                }catch (Exception e){};
                extraInfo = item.toString();
                extraInfo = extraInfo.replace("\\","");
                if(listener != null){
                    listener.initFiled(extraInfo);
                }
            }

            @Override
            public void engineError(GSDKError error) {
                String extraInfo = "";
                JSONObject item = new JSONObject();
                try {
                    item.put("error_msg", error.getMessage());
                    item.put("error_code", error.getCode());
                }catch (Exception e){};
                extraInfo = item.toString();
                extraInfo = extraInfo.replace("\\","");
                if(listener != null){
                    listener.engineError(extraInfo);
                }
            }

            @Override
            public void finalResultSuccess(ASRResult result) {
                String extraInfo = "";
                JSONObject item = new JSONObject();
                try {
                    item.put("translate_result", result.getTranslateResult());
                    item.put("original_data",result.getOriginalData());
                    item.put("voice_id",result.getVoiceId());
                    item.put("voice_time",result.getVoiceTime());
                } catch (JSONException e) {
                    Logger.e(TAG, "final result success error: " + e.toString());
                }
                extraInfo = item.toString();
                extraInfo = extraInfo.replace("\\","");
                if(listener != null){
                    listener.finalResultSuccess(extraInfo);
                }
            }

            @Override
            public void finalResultFailed(ASRResult result, GSDKError error) {
                String extraInfo = "";
                JSONObject item = new JSONObject();
                try {
                    item.put("translate_result", result.getTranslateResult());
                    item.put("original_data",result.getOriginalData());
                    item.put("voice_id",result.getVoiceId());
                    item.put("voice_time",result.getVoiceTime());
                    item.put("error_code",error.getCode());
                    item.put("error_msg",error.getMessage());
                } catch (JSONException e) {
                    Logger.e(TAG, "final result success error: " + e.toString());
                }
                extraInfo = item.toString();
                extraInfo = extraInfo.replace("\\","");
                if(listener != null){
                    listener.finalResultFailed(extraInfo);
                }
            }
        },new IPlayVoiceListener() {
        });
        // Runs last, once the config and forwarding listener are complete; callbacks can only
        // arrive after this call.
        mSpeechRecognitionService.init(asrInitConfig);
    }

    @Override
    public void startRecord() {
        // Superclass bookkeeping runs before the service call; if init never ran, only the
        // superclass part happens.
        super.startRecord();
        if (mSpeechRecognitionService != null) {
            mSpeechRecognitionService.startRecord();
        }
    }

    @Override
    public void cancelRecord() {
        super.cancelRecord();
        if (mSpeechRecognitionService != null) {
            mSpeechRecognitionService.cancelRecord();
        }
    }

    @Override
    public void stopRecord() {
        super.stopRecord();
        if (mSpeechRecognitionService != null) {
            mSpeechRecognitionService.stopRecord();
        }
    }

    @Override
    public void unInit() {
        // Releases the service when init had obtained it; the field keeps its reference
        // afterwards.
        super.unInit();
        if (mSpeechRecognitionService != null) {
            mSpeechRecognitionService.unInit();
        }
    }
}
