// Stand-in implementation of the vendor game SDK's in-game network monitor. There is no monitor
// server: a session from monitorBegin to monitorEnd, with the device's active network at each
// in-game diagnosis round, is written to <files>/gsdk_gna/monitor_<begin time>.json. A round or an
// end without a session is dropped; a begin during a session ends it first.
package com.bytedance.ttgame.module.gna.api;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class GameNetDiagnosisServiceStandIn implements IGameNetDiagnosisService {
    private static final String TAG = "gsdk.GameNetDiagnosis";
    private JSONObject session;

    @Override
    public void monitorBegin(String beginMonitorParams, String extraInfo) {
        if (session != null) {
            monitorEnd();
        }
        try {
            session = new JSONObject().put("begin_params", beginMonitorParams).put("extra_info", extraInfo)
                    .put("begin", System.currentTimeMillis()).put("rounds", new JSONArray());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public void doDiagnosisDuringGaming(String roundLogTip) {
        if (session == null) {
            Log.w(TAG, "no monitor runs: round \"" + roundLogTip + "\" dropped");
            return;
        }
        try {
            JSONObject network = NetExperienceServiceStandIn.describeNetwork();
            session.getJSONArray("rounds").put(new JSONObject().put("tip", roundLogTip)
                    .put("time", System.currentTimeMillis()).put("network", network == null ? JSONObject.NULL : network));
        } catch (JSONException e) {
            Log.e(TAG, "round not kept", e);
        }
    }

    @Override
    public void monitorEnd() {
        if (session == null) {
            Log.w(TAG, "no monitor runs");
            return;
        }
        File file = new File(NetExperienceServiceStandIn.dir(), "monitor_" + session.optLong("begin") + ".json");
        try (Writer out = new FileWriter(file)) {
            out.write(session.put("end", System.currentTimeMillis()).toString());
            Log.i(TAG, "monitor session written to " + file);
        } catch (IOException | JSONException e) {
            Log.e(TAG, "monitor session not written", e);
        }
        session = null;
    }
}
