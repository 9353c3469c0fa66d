// Stand-in implementation of the vendor game SDK's voice message service, whose voice server is
// not rebuilt here. A recording is what the microphone stand-in (WavAudio.microphone()) hears
// from beginRecord on, with a tick and its volume each second, up to the end of its sound, where
// it ends by itself. Uploading keeps it in the store path that the set-up names, as
// <voice id>.wav with what is said in it beside (<voice id>.txt), numbered after the voices in
// the store (voice_1, voice_2, ...); voices older than the set-up's expiry are removed at set-up.
// Playing a voice takes its length, on the main thread. Failures go to the listeners' errors with
// codes of its own.
package com.bytedance.ttgame.module.voice.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.main.internal.WavAudio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

public class VoiceMessageServiceStandIn implements IVoiceMessageService {
    public static final int ERROR_NO_MICROPHONE = -91;
    public static final int ERROR_RECORDING = -92;
    public static final int ERROR_NOT_RECORDING = -93;
    public static final int ERROR_UNKNOWN_VOICE = -94;
    public static final int ERROR_IO = -95;

    private static final String TAG = "gsdk.VoiceMessage";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private final Deque<String> playlist = new ArrayDeque<>();
    private Runnable playing;
    private VoiceMessageConfig config;
    private WavAudio recording;
    private long recordStart;

    @Override
    public void initWithConfig(Activity activity, VoiceMessageConfig config) {
        release();
        this.config = config;
        File store = new File(config.voiceStorePath);
        if (!store.isDirectory() && !store.mkdirs()) {
            Log.w(TAG, "cannot make the voice store " + store);
        }
        File[] voices = store.listFiles();
        for (File voice : voices == null ? new File[0] : voices) {
            if (voice.lastModified() < System.currentTimeMillis() - config.expireMillis && voice.delete()) {
                Log.i(TAG, "expired " + voice.getName());
            }
        }
        Log.i(TAG, "voices in " + store + ", play mode " + config.playMode);
    }

    private boolean initialized(String call) {
        if (config == null) {
            Log.w(TAG, call + ": the voice messages are not set up");
        }
        return config != null;
    }

    /**
     * The file of a voice in the store, or null before the set-up.
     */
    public File voiceFile(String voiceId) {
        return config == null ? null : new File(config.voiceStorePath, new File(voiceId).getName() + ".wav");
    }

    @Override
    public void beginRecord() {
        if (!initialized("beginRecord")) {
            return;
        }
        IRecordVoiceListener listener = config.recordVoiceListener;
        if (recording != null) {
            listener.onError(new GSDKError(ERROR_RECORDING, "already recording"));
            return;
        }
        try {
            recording = WavAudio.microphone();
        } catch (IOException e) {
            listener.onError(new GSDKError(ERROR_IO, e.getMessage()));
            return;
        }
        if (recording == null) {
            listener.onError(new GSDKError(ERROR_NO_MICROPHONE,
                    "the microphone hears nothing: the run names no gsdk.microphone and no microphone.wav in gsdk.data"));
            return;
        }
        recordStart = SystemClock.uptimeMillis();
        listener.onStart();
        handler.postDelayed(tick, 1000);
    }

    private void tick() {
        long elapsed = SystemClock.uptimeMillis() - recordStart;
        if (elapsed >= recording.durationMillis()) {
            config.recordVoiceListener.onTickFinish();
            upload();
            return;
        }
        config.recordVoiceListener.onAudioVolume(recording.level(elapsed - 1000, elapsed));
        config.recordVoiceListener.onTick(elapsed);
        handler.postDelayed(tick, 1000);
    }

    @Override
    public void endRecordAndUpload() {
        if (!initialized("endRecordAndUpload")) {
            return;
        }
        if (recording == null) {
            config.recordVoiceListener.onError(new GSDKError(ERROR_NOT_RECORDING, "not recording"));
            return;
        }
        upload();
    }

    private void upload() {
        handler.removeCallbacks(tick);
        long length = Math.min(SystemClock.uptimeMillis() - recordStart, recording.durationMillis());
        WavAudio sound = recording;
        recording = null;
        String voiceId = "voice_" + (lastVoiceNumber() + 1);
        try {
            sound.write(voiceFile(voiceId), length);
        } catch (IOException e) {
            config.recordVoiceListener.onError(new GSDKError(ERROR_IO, e.getMessage()));
            return;
        }
        config.recordVoiceListener.onComplete(length);
        config.recordVoiceListener.onUploadSuccess(new VoiceInfo(voiceId));
    }

    private long lastVoiceNumber() {
        long last = 0;
        String[] names = new File(config.voiceStorePath).list();
        for (String name : names == null ? new String[0] : names) {
            if (name.matches("voice_\\d{1,18}\\.wav")) {
                last = Math.max(last, Long.parseLong(name.replaceAll("\\D", "")));
            }
        }
        return last;
    }

    @Override
    public void cancelRecord() {
        if (!initialized("cancelRecord")) {
            return;
        }
        if (recording == null) {
            config.recordVoiceListener.onError(new GSDKError(ERROR_NOT_RECORDING, "not recording"));
            return;
        }
        handler.removeCallbacks(tick);
        recording = null;
    }

    @Override
    public void play(String voiceId) {
        play(Collections.singletonList(voiceId));
    }

    @Override
    public void play(List<String> voiceIds) {
        if (!initialized("play")) {
            return;
        }
        stop();
        playlist.addAll(voiceIds);
        playNext();
    }

    private void playNext() {
        String voiceId = playlist.poll();
        if (voiceId == null) {
            return;
        }
        IPlayVoiceListener listener = config.playVoiceListener;
        File file = voiceFile(voiceId);
        WavAudio sound;
        try {
            sound = WavAudio.read(file);
        } catch (IOException e) {
            listener.onError(new GSDKError(ERROR_UNKNOWN_VOICE, "no voice " + voiceId + " in the store"));
            playNext();
            return;
        }
        listener.onDownLoadSuccess(voiceId, file);
        listener.onStart(voiceId);
        playing = () -> {
            playing = null;
            listener.onComplete(voiceId);
            playNext();
        };
        handler.postDelayed(playing, sound.durationMillis());
    }

    @Override
    public void stop() {
        playlist.clear();
        if (playing != null) {
            handler.removeCallbacks(playing);
            playing = null;
        }
    }

    @Override
    public void fetchVoiceLocalPathByVid(String voiceId) {
        if (!initialized("fetchVoiceLocalPathByVid")) {
            return;
        }
        File file = voiceFile(voiceId);
        if (file.isFile()) {
            config.fetchVoiceListener.onAudioFinishFetchVid(voiceId, file.getPath(), new GSDKError(0, "success"));
        } else {
            config.fetchVoiceListener.onAudioFinishFetchVid(voiceId, "", new GSDKError(ERROR_UNKNOWN_VOICE, "no voice " + voiceId + " in the store"));
        }
    }

    @Override
    public void release() {
        stop();
        handler.removeCallbacks(tick);
        recording = null;
        config = null;
    }
}
