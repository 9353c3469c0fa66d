// Stand-in implementation of the vendor game SDK's network probe, which reports to a server that
// is not rebuilt: it keeps the probe session (scene, event, extra params) and logs its start and
// end with the session's length.
package com.bytedance.ttgame.module.geas.api;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class GeasServiceStandIn implements IGeasService {
    private static final String TAG = "gsdk.Geas";
    private final Map<String, String> extraParams = new HashMap<>();
    private String session;
    private long startTime;

    @Override
    public synchronized void startManually(String sceneId, String eventId) {
        session = sceneId + "/" + eventId;
        startTime = SystemClock.elapsedRealtime();
        Log.i(TAG, "start " + session + " " + extraParams);
    }

    @Override
    public synchronized void endManually() {
        if (session == null) {
            Log.w(TAG, "end: no session started");
            return;
        }
        Log.i(TAG, "end " + session + " after " + (SystemClock.elapsedRealtime() - startTime) + " ms " + extraParams);
        session = null;
    }

    @Override
    public synchronized void setExtraParams(Map<String, String> params) {
        extraParams.putAll(params);
    }
}
