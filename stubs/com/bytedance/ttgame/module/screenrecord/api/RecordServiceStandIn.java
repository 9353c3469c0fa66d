// Stand-in implementation of the vendor game SDK's screen recording service. The device's screen
// capture and encoder are not rebuilt and no video file is written: a recording is the state the
// calls give it (its tag, settings, bitrate and the time it ran). Recording is supported where the
// system has a media projection service; the capture consent screen is not shown, so prepare
// allows where recording is supported. A recording with the microphone needs RECORD_AUDIO.
// Results and failures go to the prepared callback, on the main thread.
package com.bytedance.ttgame.module.screenrecord.api;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;

import java.util.HashMap;
import java.util.Map;

public class RecordServiceStandIn implements IRecordService {
    public static final int ERROR_NO_CONFIG = -90;
    public static final int ERROR_RECORDING = -91;
    public static final int ERROR_NOT_RECORDING = -92;
    public static final int ERROR_NO_PERMISSION = -93;
    public static final int ERROR_UNKNOWN_VIDEO = -94;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, RecordVideoResult> videos = new HashMap<>();
    private ScreenRecordCallback callback;
    private RecordVideoResult recording;
    private int bitrate;
    private int count;

    @Override
    public boolean isSupported(Activity activity) {
        return activity != null && activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) != null;
    }

    @Override
    public void prepare(Activity activity, ScreenRecordCallback callback) {
        this.callback = callback;
        boolean allowed = isSupported(activity);
        main.post(() -> callback.onPrepareResult(allowed));
    }

    @Override
    public String startScreenRecord(RecordConfig config) {
        if (callback == null) {
            return "";
        }
        GSDKError error = null;
        if (recording != null) {
            error = new GSDKError(ERROR_RECORDING, "a recording is running: " + recording.videoTag);
        } else if (config == null) {
            error = new GSDKError(ERROR_NO_CONFIG, "no record config");
        } else if (config.recordAudio && ModuleManager.INSTANCE.getAppContext()
                .checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            error = new GSDKError(ERROR_NO_PERMISSION, "recording the microphone needs RECORD_AUDIO");
        }
        if (error != null) {
            answer(error, null, 0);
            return "";
        }
        recording = new RecordVideoResult();
        recording.videoTag = "record_" + ++count;
        recording.startTime = SystemClock.uptimeMillis();
        recording.config = config;
        recording.bitrate = bitrate > 0 ? bitrate : config.bitrate;
        return recording.videoTag;
    }

    @Override
    public void stopScreenRecord() {
        if (recording == null) {
            answer(new GSDKError(ERROR_NOT_RECORDING, "no recording to stop"), null, 0);
            return;
        }
        RecordVideoResult video = recording;
        recording = null;
        video.duration = SystemClock.uptimeMillis() - video.startTime;
        video.gsdkError = new GSDKError(0, "success");
        videos.put(video.videoTag, video);
        answer(video.gsdkError, video.videoTag, video.duration);
    }

    private void answer(GSDKError error, String videoTag, long duration) {
        if (callback == null) {
            return;
        }
        ScreenRecordResult result = new ScreenRecordResult();
        result.gsdkError = error;
        result.videoTag = videoTag;
        result.duration = duration;
        ScreenRecordCallback to = callback;
        main.post(() -> to.onResult(result));
    }

    @Override
    public long fetchCurrentRecordingTimestamp() {
        return recording == null ? 0 : SystemClock.uptimeMillis() - recording.startTime;
    }

    @Override
    public void getRecordSourceVideo(String videoTag, GetRecordVideoCallback callback) {
        RecordVideoResult video = videos.get(videoTag);
        if (video == null) {
            video = new RecordVideoResult();
            video.videoTag = videoTag;
            video.gsdkError = new GSDKError(ERROR_UNKNOWN_VIDEO, recording != null && recording.videoTag.equals(videoTag)
                    ? "the recording is still running: " + videoTag : "no finished recording " + videoTag);
        }
        RecordVideoResult answer = video;
        main.post(() -> callback.onResult(answer));
    }

    /**
     * The bitrate, kept within the bounds given, for the running recording and the next ones.
     */
    @Override
    public void setRecordBitrate(int bitrate, int minBitrate, int maxBitrate) {
        this.bitrate = Math.max(minBitrate, Math.min(bitrate, maxBitrate));
        if (recording != null) {
            recording.bitrate = this.bitrate;
        }
    }
}
