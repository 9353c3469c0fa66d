package com.bytedance.ttgame.module.asr.impl;

import android.content.Context;
import android.util.Log;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.asr.api.ASRInitConfig;
import com.bytedance.ttgame.module.asr.api.ASRResult;
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionListener;
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService;
import com.bytedance.ttgame.module.asr.entity.RecognitionResult;
import com.google.gson.Gson;

import java.io.File;

import gsdk.impl.asr.DEFAULT.AsrManager;
import kotlin.Unit;

/**
 * The speech recognition module's service: it sets up the engine's monitoring with the SDK config
 * and runs the speech engine through AsrManager, which reports to the listener of the set-up. The
 * engine keeps its recordings under the app's files directory (gsdk_asr). A final result carries
 * the recognised text, the engine's answer, its request id as the voice id and the recording's
 * length; a recording in which nothing was recognised ends in finalResultFailed.
 */
public class SpeechRecognitionService implements ISpeechRecognitionService {
    public static final int ERROR_NOTHING_RECOGNISED = -10009;
    private static final String TAG = "gsdk_asr_service";
    private static final String ASR_CLUSTER = "gsdk_asr";

    private ISpeechRecognitionListener listener;

    @Override
    public void init(ASRInitConfig config) {
        Log.i(TAG, "init, play mode " + config.getPlayMode());
        listener = config.getListener();
        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        Context context = main.getAppContext();
        AsrManager manager = AsrManager.Companion.getInstance();
        manager.initMonitor(context, main.getSdkConfig());
        manager.setResultCallback((time, result) -> {
            finalResult(time, result);
            return Unit.INSTANCE;
        });
        manager.initEngine(context, new File(context.getFilesDir(), "gsdk_asr").getPath(), ASR_CLUSTER, listener);
    }

    private void finalResult(long time, RecognitionResult result) {
        String text = result == null || result.result == null || result.result.isEmpty() ? "" : result.result.get(0).text;
        ASRResult asrResult = new ASRResult(text, new Gson().toJson(result), result == null ? "" : result.reqid, time);
        if (listener == null) {
            return;
        }
        if (text == null || text.isEmpty()) {
            listener.finalResultFailed(asrResult, new GSDKError(ERROR_NOTHING_RECOGNISED, "nothing was recognised"));
        } else {
            listener.finalResultSuccess(asrResult);
        }
    }

    @Override
    public void startRecord() {
        AsrManager.Companion.getInstance().startRecord();
    }

    @Override
    public void stopRecord() {
        AsrManager.Companion.getInstance().stopRecord();
    }

    @Override
    public void cancelRecord() {
        AsrManager.Companion.getInstance().cancelRecord();
    }

    @Override
    public void unInit() {
        AsrManager.Companion.getInstance().unInitEngine();
    }
}
