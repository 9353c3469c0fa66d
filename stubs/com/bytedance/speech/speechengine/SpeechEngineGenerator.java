// Stand-in for the speech SDK's entry point: one engine; the SDK's monitoring server is not
// rebuilt, so its set-up is only logged.
package com.bytedance.speech.speechengine;

import android.content.Context;
import android.util.Log;

public final class SpeechEngineGenerator {
    private static final SpeechEngine ENGINE = new SpeechEngine();

    private SpeechEngineGenerator() {
    }

    public static SpeechEngine getInstance() {
        return ENGINE;
    }

    public static void initMonitor(Context context, String deviceId, String appId, String sdkVersion, String versionCode,
                                   String configUrl, String reportUrl) {
        Log.i("gsdk.SpeechEngine", "monitor for app " + appId + " " + versionCode + ", device " + deviceId + ", SDK " + sdkVersion);
    }
}
