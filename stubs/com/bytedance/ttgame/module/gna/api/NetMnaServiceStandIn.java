// Stand-in implementation of the vendor game SDK's mobile network acceleration, which the carrier
// gives on a cellular link. There is no carrier here: it is enabled while the device's active
// network (ConnectivityManager) is cellular, and it keeps the session that start gives, until stop
// or until its duration (seconds) has passed.
package com.bytedance.ttgame.module.gna.api;

import android.net.NetworkCapabilities;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class NetMnaServiceStandIn implements INetMnaService {
    private long endsAt;

    @Override
    public boolean isEnabled() {
        NetworkCapabilities network = NetExperienceServiceStandIn.activeNetwork();
        return network != null && network.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    @Override
    public void start(int aid, String credential, List<String> targets, long duration, int type, String level, INetMnaCallback callback) {
        if (!isEnabled()) {
            callback.onFinished(false, "mobile network acceleration needs an active cellular network");
        } else if (credential == null || credential.isEmpty()) {
            callback.onFinished(false, "no credential");
        } else if (targets == null || targets.isEmpty() || duration <= 0) {
            callback.onFinished(false, "no target or no duration");
        } else {
            endsAt = SystemClock.elapsedRealtime() + duration * 1000;
            try {
                callback.onFinished(true, new JSONObject().put("aid", aid).put("targets", new JSONArray(targets))
                        .put("duration", duration).put("type", type).put("level", level).toString());
            } catch (JSONException e) {
                callback.onFinished(false, e.getMessage());
            }
        }
    }

    @Override
    public void stop(INetMnaCallback callback) {
        boolean running = SystemClock.elapsedRealtime() < endsAt;
        endsAt = 0;
        callback.onFinished(running, running ? "acceleration stopped" : "no acceleration is running");
    }
}
