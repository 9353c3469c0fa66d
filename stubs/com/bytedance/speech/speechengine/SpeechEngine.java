// Stand-in for the speech SDK's engine, a recorder and a recognition server there. Its recorder
// hears the microphone stand-in (WavAudio.microphone()) and keeps what it heard as a WAV file in
// the record directory (option "asr_rec_path"); recognition gives back what is said in that sound,
// the text beside the WAV, word by word as partial results, whole as the final one. Messages go to
// the listener as the directives run: 1001 engine start, 1600 volume, 1201 partial result, 1003
// error (nothing to recognise), 1204 final result, 1002 engine stop. A directive that cannot run
// returns a negative code of its own and logs why.
package com.bytedance.speech.speechengine;

import android.util.Log;

import com.bytedance.ttgame.main.internal.WavAudio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class SpeechEngine {
    public static final int ERROR_NO_ENGINE = -701;
    public static final int ERROR_RECORD_PATH = -702;
    public static final int ERROR_NO_MICROPHONE = -703;
    public static final int ERROR_BAD_AUDIO = -704;
    public static final int ERROR_NOT_RECORDING = -705;
    public static final int ERROR_UNKNOWN_DIRECTIVE = -706;

    private static final String TAG = "gsdk.SpeechEngine";

    public interface SpeechListener {
        void onSpeechMessage(int type, byte[] data, int len);
    }

    private static final class Engine {
        final Map<String, Object> options = new HashMap<>();
        boolean initialized;
        String request;
        String said;
    }

    private final Map<Long, Engine> engines = new HashMap<>();
    private SpeechListener listener;
    private long requests;
    private long lastHandle;

    public synchronized long createEngine() {
        long handle = ++lastHandle;
        engines.put(handle, new Engine());
        return handle;
    }

    public synchronized void destroyEngine(long handle) {
        engines.remove(handle);
    }

    public synchronized void setOptionString(long handle, String key, String value) {
        option(handle, key, value);
    }

    public synchronized void setOptionInt(long handle, String key, int value) {
        option(handle, key, value);
    }

    public synchronized void setOptionBoolean(long handle, String key, boolean value) {
        option(handle, key, value);
    }

    private void option(long handle, String key, Object value) {
        Engine engine = engines.get(handle);
        if (engine != null) {
            engine.options.put(key, value);
        }
    }

    public synchronized void setListener(SpeechListener listener) {
        this.listener = listener;
    }

    public synchronized int initEngine(long handle) {
        Engine engine = engines.get(handle);
        if (engine == null) {
            return fail(ERROR_NO_ENGINE, "no engine " + handle);
        }
        Object path = engine.options.get("asr_rec_path");
        if (!(path instanceof String) || !(new File((String) path).isDirectory() || new File((String) path).mkdirs())) {
            return fail(ERROR_RECORD_PATH, "no record directory: " + path);
        }
        engine.initialized = true;
        return 0;
    }

    public synchronized int sendDirective(long handle, int directive, String data) {
        Engine engine = engines.get(handle);
        if (engine == null || !engine.initialized) {
            return fail(ERROR_NO_ENGINE, "the engine is not initialized");
        }
        switch (directive) {
            case 2001:
                engine.request = null;
                return 0;
            case 1000:
                return start(engine);
            case 1100:
            case 1001:
                if (engine.request == null) {
                    return fail(ERROR_NOT_RECORDING, "not recording");
                }
                if (directive == 1100 && engine.said != null) {
                    message(1204, result(engine.request, engine.said));
                }
                message(1002, result(engine.request, null));
                engine.request = null;
                return 0;
            default:
                return fail(ERROR_UNKNOWN_DIRECTIVE, "unknown directive " + directive);
        }
    }

    private int start(Engine engine) {
        WavAudio sound;
        try {
            sound = WavAudio.microphone();
            if (sound == null) {
                return fail(ERROR_NO_MICROPHONE, "the microphone hears nothing: the run names no gsdk.microphone and no microphone.wav in gsdk.data");
            }
            engine.request = "asr_" + (++requests);
            sound.write(new File((String) engine.options.get("asr_rec_path"), engine.request + ".wav"), sound.durationMillis());
            engine.said = sound.transcript();
        } catch (IOException e) {
            engine.request = null;
            return fail(ERROR_BAD_AUDIO, e.getMessage());
        }
        message(1001, result(engine.request, null));
        message(1600, String.valueOf(sound.level(0, sound.durationMillis())));
        if (engine.said == null) {
            message(1003, "nothing to recognise: no text beside " + sound.file);
            return 0;
        }
        StringBuilder partial = new StringBuilder();
        for (String word : engine.said.split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            partial.append(partial.length() == 0 ? "" : " ").append(word);
            message(1201, result(engine.request, partial.toString()));
        }
        return 0;
    }

    private static String result(String request, String text) {
        try {
            JSONObject result = new JSONObject().put("reqid", request);
            return (text == null ? result : result.put("result", new JSONArray().put(new JSONObject().put("text", text)))).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void message(int type, String data) {
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        if (listener != null) {
            listener.onSpeechMessage(type, bytes, bytes.length);
        }
    }

    private static int fail(int code, String why) {
        Log.w(TAG, why + " (" + code + ")");
        return code;
    }
}
