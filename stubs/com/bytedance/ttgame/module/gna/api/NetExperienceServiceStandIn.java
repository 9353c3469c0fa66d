// Stand-in implementation of the vendor game SDK's network experience service. There is no
// diagnosis server: a started request answers (on the main thread, as the SDK does) with a report
// of the request, the extra commands and info given to it, and the device's active network as
// ConnectivityManager tells it; it fails before tryInitGna and without an active network.
// Requests are numbered 1, 2, ... in a run (their hash code). User logs go to
// <files>/gsdk_gna/user_log.txt, a JSON line each.
package com.bytedance.ttgame.module.gna.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class NetExperienceServiceStandIn implements INetExperienceService {
    public static final int ERROR_NOT_STARTED = -70;
    public static final int ERROR_NO_NETWORK = -71;
    public static final int ERROR_CANCELLED = -72;
    public static final int ERROR_STARTED = -73;

    static File dir() {
        File dir = new File(ModuleManager.INSTANCE.getAppContext().getFilesDir(), "gsdk_gna");
        dir.mkdirs();
        return dir;
    }

    /**
     * The capabilities of the device's active network, or null when it has none.
     */
    static NetworkCapabilities activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) ModuleManager.INSTANCE.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager.getActiveNetwork();
        return network == null ? null : manager.getNetworkCapabilities(network);
    }

    /**
     * The active network's transports, metering and bandwidth as JSON, or null without one.
     */
    static JSONObject describeNetwork() throws JSONException {
        NetworkCapabilities capabilities = activeNetwork();
        if (capabilities == null) {
            return null;
        }
        JSONArray transports = new JSONArray();
        String[] names = {"cellular", "wifi", "bluetooth", "ethernet", "vpn"};
        for (int i = 0; i < names.length; i++) {
            if (capabilities.hasTransport(i)) {
                transports.put(names[i]);
            }
        }
        return new JSONObject().put("transports", transports)
                .put("metered", !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED))
                .put("downstream_kbps", capabilities.getLinkDownstreamBandwidthKbps())
                .put("upstream_kbps", capabilities.getLinkUpstreamBandwidthKbps());
    }

    private int requests;

    @Override
    public INetDiagnosisRequest createRequest(int type, String host, int maxFetchCount, int pingPackageSize, INetDiagnosisCallback callback) {
        return new Request(++requests, type, host, maxFetchCount, pingPackageSize, callback);
    }

    @Override
    public void reportUserLog(String content) {
        try (Writer out = new FileWriter(new File(dir(), "user_log.txt"), true)) {
            out.write(new JSONObject().put("time", System.currentTimeMillis()).put("content", content) + "\n");
        } catch (IOException | JSONException e) {
            Log.e("gsdk.Gna", "user log not written", e);
        }
    }

    private static final class Request implements INetDiagnosisRequest {
        private static final int NEW = 0, RUNNING = 1, DONE = 2;

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable diagnosis = this::diagnose;
        private final JSONObject report = new JSONObject();
        private final JSONArray commands = new JSONArray();
        private final INetDiagnosisCallback callback;
        private final int number;
        private int state = NEW;

        Request(int number, int type, String host, int maxFetchCount, int pingPackageSize, INetDiagnosisCallback callback) {
            this.callback = callback;
            this.number = number;
            try {
                report.put("type", type).put("host", host).put("max_fetch_count", maxFetchCount)
                        .put("ping_package_size", pingPackageSize).put("extra_commands", commands);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        /**
         * The request's number in the run, which tells it from the others.
         */
        @Override
        public int hashCode() {
            return number;
        }

        @Override
        public void start() {
            if (state != NEW) {
                handler.post(() -> callback.onDiagnosisComplete(new GSDKError(ERROR_STARTED, "the request was started before"), report.toString()));
                return;
            }
            state = RUNNING;
            handler.post(diagnosis);
        }

        private void diagnose() {
            state = DONE;
            GnaClientAdapter client = GnaClientStandIn.started();
            GSDKError error;
            try {
                JSONObject network = describeNetwork();
                report.put("network", network == null ? JSONObject.NULL : network);
                if (client == null) {
                    error = new GSDKError(ERROR_NOT_STARTED, "the GNA client is not started: tryInitGna first");
                } else if (network == null) {
                    error = new GSDKError(ERROR_NO_NETWORK, "the device has no active network");
                } else {
                    report.put("app_id", client.getAppId()).put("device_id", client.getDeviceId()).put("user_id", client.getUserId());
                    error = new GSDKError(0, "success");
                }
            } catch (JSONException e) {
                error = new GSDKError(ERROR_NO_NETWORK, "the network cannot be described: " + e.getMessage());
            }
            callback.onDiagnosisComplete(error, report.toString());
        }

        @Override
        public void cancel() {
            if (state == DONE) {
                return;
            }
            handler.removeCallbacks(diagnosis);
            state = DONE;
            callback.onDiagnosisComplete(new GSDKError(ERROR_CANCELLED, "the diagnosis was cancelled"), report.toString());
        }

        @Override
        public void doExtraCommand(String type, String extraInfo) {
            try {
                commands.put(new JSONObject().put("type", type).put("extra_info", extraInfo));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public void setUserExtraInfo(String userExtraInfo) {
            try {
                report.put("user_extra_info", userExtraInfo);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
