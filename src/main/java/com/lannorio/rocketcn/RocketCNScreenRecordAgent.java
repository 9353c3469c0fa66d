/*
 * Wraps the RocketCn SDK's screen-recording service for the game's ScreenRecordAgent, fetching the
 * IRecordService component once and reusing it. Starting takes two stages. prepare asks for
 * permission, and only once the ScreenRecordCallback reports it granted is the config JSON parsed
 * into a RecordConfig and recording started. The video tag returned is then passed to the
 * inherited screenRecordListener. Later results on the same callback reach onResult as Gson JSON.
 * Stop, duration, bitrate and source-video calls forward directly to the service after their base
 * implementation.
 */
package com.lannorio.rocketcn;

import com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoCallback;
import com.bytedance.ttgame.module.screenrecord.api.IRecordService;
import com.bytedance.ttgame.module.screenrecord.api.RecordConfig;
import com.bytedance.ttgame.module.screenrecord.api.RecordVideoResult;
import com.bytedance.ttgame.module.screenrecord.api.ScreenRecordCallback;
import com.bytedance.ttgame.module.screenrecord.api.ScreenRecordResult;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.screenrecord.IResultListener;
import com.lannorio.screenrecord.ScreenRecordAgent;

public class RocketCNScreenRecordAgent extends ScreenRecordAgent {
    private static final String TAG = RocketCNScreenRecordAgent.class.getName();

    /**
     * Null until the first getService call, which stores the component here for every later call.
     */
    private IRecordService service = null;

    @Override
    public boolean isSupported() {
        return getService().isSupported(ActivityManager.getActivity());
    }

    @Override
    public void startScreenRecord(String configJsonStr) {
        super.startScreenRecord(configJsonStr);
        getService().prepare(ActivityManager.getActivity(), new ScreenRecordCallback() {
            @Override
            public void onPrepareResult(boolean permAllowed) {
                Logger.d(TAG, String.format("onPrepareResult(result: %b)", permAllowed));
                // A refused permission or a missing listener ends the start attempt without
                // parsing the config. A listener that exists gets an empty tag, which tells the
                // caller that recording did not begin.
                if (!permAllowed || screenRecordListener == null) {
                    Logger.w(TAG, "User authorization is failed or screenRecordListener is null.");
                    if (screenRecordListener != null) {
                        screenRecordListener.onStartRecord("");
                    }
                    return;
                }
                // Parsing happens only after permission is granted, so a malformed configJsonStr
                // makes Gson throw inside this callback rather than in startScreenRecord.
                RecordConfig config = new Gson().fromJson(configJsonStr, RecordConfig.class);
                String videoTag = getService().startScreenRecord(config);
                screenRecordListener.onStartRecord(videoTag);
            }

            @Override
            public void onResult(ScreenRecordResult result) {
                String resultJson = new Gson().toJson(result);
                Logger.d(TAG, String.format("onResult(result: %s)", resultJson));
                screenRecordListener.onResult(resultJson);
            }
        });
    }

    @Override
    public void stopScreenRecord() {
        super.stopScreenRecord();
        getService().stopScreenRecord();
    }

    @Override
    public long fetchCurrentRecordingDuration() {
        // The base call's return value is discarded. The duration comes from the service's
        // fetchCurrentRecordingTimestamp.
        super.fetchCurrentRecordingDuration();
        return getService().fetchCurrentRecordingTimestamp();
    }

    @Override
    public void getRecordSourceVideo(String videoTag, IResultListener listener) {
        super.getRecordSourceVideo(videoTag, listener);
        getService().getRecordSourceVideo(videoTag, new GetRecordVideoCallback() {
            @Override
            public void onResult(RecordVideoResult result) {
                listener.onResult(new Gson().toJson(result));
            }
        });
    }

    @Override
    public void setRecordBitrate(int bitrate, int minBitrate, int maxBitrate) {
        super.setRecordBitrate(bitrate, minBitrate, maxBitrate);
        getService().setRecordBitrate(bitrate, minBitrate, maxBitrate);
    }

    private IRecordService getService() {
        if (service == null) {
            service = RocketCn.getInstance().getComponent(IRecordService.class);
        }
        return service;
    }
}
