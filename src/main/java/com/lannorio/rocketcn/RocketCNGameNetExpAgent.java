/*
 * Bridges the game's network-diagnosis agent interface onto services fetched from the RocketCn
 * component registry. tryInitGna configures the client from a JSON string, and the other methods
 * forward to four services, each looked up on first use and cached in a field. Diagnosis requests
 * are created up front and kept in a map under a string id. The caller then uses that id to start,
 * cancel or adjust them. Service results are passed back to the caller's listeners, mostly as a
 * success flag plus a content string.
 */
package com.lannorio.rocketcn;

import android.content.Context;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.gna.api.GnaClientAdapter;
import com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService;
import com.bytedance.ttgame.module.gna.api.IGnaClient;
import com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback;
import com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest;
import com.bytedance.ttgame.module.gna.api.INetExperienceService;
import com.bytedance.ttgame.module.gna.api.INetMnaService;
import com.bytedance.ttgame.module.gna.api.INetMpaService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannorio.Logger.Logger;
import com.lannorio.udp.GameNetExpAgent;
import com.lannorio.udp.INetListener;
import com.lannorio.udp.NetDiagnosisListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RocketCNGameNetExpAgent extends GameNetExpAgent {
    private static final String TAG = "RocketCNGameNetExpAgent";
    /**
     * Cached service handles start null; each is filled by the first method that needs it and
     * reused by later calls.
     */
    private INetExperienceService iNetExperienceService;
    private IGameNetDiagnosisService iGameNetDiagnosisService;
    private INetMpaService iNetMpaService;
    private INetMnaService iNetMnaService;

    /**
     * Maps the decimal hashCode string returned by createRequest to its request. Created lazily on
     * the first createRequest, so it stays null until then. No method here removes entries.
     */
    private HashMap<String, INetDiagnosisRequest> requestHashMap;

    @Override
    public void tryInitGna(String configJson) {
        IGnaClient component = RocketCn.getInstance().getComponent(IGnaClient.class);

        String appId = "gsdk_app_id";
        String appName = "gsdk_app_name";
        String channel = "gsdk_channel";
        String versionCode = "gsdk_app_version_code";
        String versionName = "gsdk_version_name";

        String tncHostFirst = "gsdk_tnc_first";
        String tncHostSecond = "gsdk_tnc_second";
        String tncHostThird = "gsdk_tnc_third";

        String DeviceId = "gsdk_did";
        String UserId = "54321";

        String defaultTncConfig = "";

        boolean enableVerboseLog = false;

        try {
            JSONObject obj = new JSONObject(configJson);
            if (obj.has("appId")) {
                appId = obj.getString("appId");
            }
            if (obj.has("appName")) {
                appName = obj.getString("appName");
            }
            if (obj.has("channel")) {
                channel = obj.getString("channel");
            }
            if (obj.has("versionCode")) {
                versionCode = obj.getString("versionCode");
            }
            if (obj.has("versionName")) {
                versionName = obj.getString("versionName");
            }
            if (obj.has("tncHostFirst")) {
                tncHostFirst = obj.getString("tncHostFirst");
            }
            if (obj.has("tncHostSecond")) {
                tncHostSecond = obj.getString("tncHostSecond");
            }
            if (obj.has("tncHostThird")) {
                tncHostThird = obj.getString("tncHostThird");
            }
            if (obj.has("deviceId")) {
                DeviceId = obj.getString("deviceId");
            }
            if (obj.has("userId")) {
                UserId = obj.getString("userId");
            }
            if (obj.has("defaultTncConfig")) {
                defaultTncConfig = obj.getString("defaultTncConfig");
            }
            if (obj.has("enableVerboseLog")) {
                // getBoolean accepts a JSON boolean or the strings "true"/"false". Any other value
                // throws, so enableVerboseLog stays false; it is the last key read, so the earlier
                // keys are already applied.
                enableVerboseLog = obj.getBoolean("enableVerboseLog");
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // These copies exist because the anonymous adapter can only capture effectively final
        // locals, and the originals are reassigned inside the try block.
        final String finalAppId = appId;
        final String finalAppName = appName;
        final String finalChannel = channel;
        final String finalVersionCode = versionCode;
        final String finalVersionName = versionName;
        final String finalTncHostFirst = tncHostFirst;
        final String finalTncHostSecond = tncHostSecond;
        final String finalTncHostThird = tncHostThird;
        final String finalDeviceId = DeviceId;
        final String finalUserId = UserId;
        final String finalDefaultTncConfig = defaultTncConfig;
        final boolean finalEnableVerboseLog = enableVerboseLog;

        // The adapter only returns the captured values, so the client reads the configuration as
        // it was when this call ran.
        component.tryInitGna(new GnaClientAdapter(application) {
            @Override
            public Context getContext() {
                // Uses the application held by the base class, the same one passed to the adapter
                // constructor.
                return RocketCNGameNetExpAgent.this.application;
            }

            @Override
            public String getAppId() {
                return finalAppId;
            }

            @Override
            public String getAppName() {
                return finalAppName;
            }

            @Override
            public String getChannel() {
                return finalChannel;
            }

            @Override
            public String getVersionCode() {
                return finalVersionCode;
            }

            @Override
            public String getVersionName() {
                return finalVersionName;
            }

            @Override
            public String getTNCHostFirst() {
                return finalTncHostFirst;
            }

            @Override
            public String getTNCHostSecond() {
                return finalTncHostSecond;
            }

            @Override
            public String getTNCHostThird() {
                return finalTncHostThird;
            }

            @Override
            public String getDeviceId() {
                return finalDeviceId;
            }

            @Override
            public String getUserId() {
                return finalUserId;
            }

            @Override
            public String getDefaultTncConfig() {
                return finalDefaultTncConfig;
            }

            @Override
            public boolean enableVerboseLog() {
                return finalEnableVerboseLog;
            }
        });
    }

    @Override
    public String createRequest(int type, String host, int maxFetchCount, int pingPackageSize, final NetDiagnosisListener listener) {
        if (iNetExperienceService == null) {
            iNetExperienceService = RocketCn.getInstance().getComponent(INetExperienceService.class);
        }
        Logger.i(TAG, "iNetExperienceService.createRequest");
        INetDiagnosisRequest request = iNetExperienceService.createRequest(type, host, maxFetchCount, pingPackageSize, new INetDiagnosisCallback() {
            @Override
            public void onDiagnosisComplete(GSDKError error, String report) {
                // If report is not valid JSON, the constructor throws after code, message and the extra
                // fields are stored. The payload then carries no "report" key.
                JSONObject jsonObject = new JSONObject();
                try {
                    // Each put stores a field of the error in the payload sent to the listener.
                    jsonObject.put("code", error.getCode());
                    jsonObject.put("message", error.getMessage());
                    jsonObject.put("extra_code", error.getExtraErrorCode());
                    jsonObject.put("extra_error_message", error.getExtraErrorMessage());
                    jsonObject.put("additional_info", error.getAdditionalInfo());
                    jsonObject.put("report", new JSONObject(report));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The listener gets this placeholder only if pretty-printing fails; otherwise it
                // gets the payload indented by four spaces. With no listener, the placeholder is
                // what gets logged.
                String jsonValue = "{\"defaultKey\": \"defaultValue\"}";
                if (null != listener) {
                    try {
                        jsonValue = jsonObject.toString(4);
                    } catch (JSONException e) {
                        Logger.e(TAG, "json toString failed", e);
                    }
                    listener.onDiagnosisComplete(jsonValue);
                }
                Logger.i(TAG, "json value is:\n" + jsonValue);
            }
        });

        if (requestHashMap == null) {
            requestHashMap = new HashMap<>();
        }
        // The id is the request's hashCode in decimal, for example a hashCode of 12345 gives
        // "12345". If a later request has the same hashCode, put replaces the earlier entry and
        // the earlier request can no longer be reached by id.
        String requestId = "" + request.hashCode();
        Logger.i(TAG, "Create request with requestId " + requestId);
        requestHashMap.put(requestId, request);

        return requestId;
    }

    @Override
    public void requestStart(String requestId) {
        HashMap<String, INetDiagnosisRequest> hashMap = requestHashMap;
        if (hashMap == null) {
            Logger.i(TAG, "requestHashMap never init");
            return;
        }
        // containsKey and the null check tell an unknown id apart from an id mapped to null; each
        // case is only logged.
        if (hashMap.containsKey(requestId)) {
            INetDiagnosisRequest request = requestHashMap.get(requestId);
            if (request != null) {
                request.start();
                Logger.i(TAG, "request start with requestId " + requestId);
            } else {
                Logger.i(TAG, "request is null");
            }
        } else {
            Logger.i(TAG, "request is not exist");
        }
    }

    @Override
    public void requestCancel(String requestId) {
        HashMap<String, INetDiagnosisRequest> hashMap = requestHashMap;
        if (hashMap == null) {
            Logger.i(TAG, "requestHashMap never init");
            return;
        }
        if (hashMap.containsKey(requestId)) {
            INetDiagnosisRequest request = requestHashMap.get(requestId);
            if (request != null) {
                request.cancel();
                Logger.i(TAG, "request cancel with requestId " + requestId);
            } else {
                Logger.i(TAG, "request is null");
            }
        } else {
            Logger.i(TAG, "request is not exist");
        }
    }

    @Override
    public void requestDoExtraCommand(String requestId, String type, String extraInfo) {
        HashMap<String, INetDiagnosisRequest> hashMap = requestHashMap;
        if (hashMap == null) {
            Logger.i(TAG, "requestHashMap never init");
            return;
        }
        if (hashMap.containsKey(requestId)) {
            INetDiagnosisRequest request = requestHashMap.get(requestId);
            if (request != null) {
                request.doExtraCommand(type, extraInfo);
            } else {
                Logger.i(TAG, "request is null");
            }
        } else {
            Logger.i(TAG, "request is not exist");
        }
    }

    @Override
    public void requestSetUserExtraInfo(String requestId, String userExtraInfo) {
        HashMap<String, INetDiagnosisRequest> hashMap = requestHashMap;
        if (hashMap == null) {
            Logger.i(TAG, "requestHashMap never init");
            return;
        }
        if (hashMap.containsKey(requestId)) {
            INetDiagnosisRequest request = requestHashMap.get(requestId);
            if (request != null) {
                request.setUserExtraInfo(userExtraInfo);
            } else {
                Logger.i(TAG, "request is null");
            }
        } else {
            Logger.i(TAG, "request is not exist");
        }
    }

    @Override
    public void reportUserLog(String content) {
        if (null == iNetExperienceService) {
            iNetExperienceService = RocketCn.getInstance().getComponent(INetExperienceService.class);
        }
        iNetExperienceService.reportUserLog(content);
        Logger.i(TAG, "iNetExperienceService.reportUserLog");
    }

    @Override
    public void monitorBegin(String beginMonitorParams, String extraInfo) {
        if (null == iGameNetDiagnosisService) {
            iGameNetDiagnosisService = RocketCn.getInstance().getComponent(IGameNetDiagnosisService.class);
        }
        iGameNetDiagnosisService.monitorBegin(beginMonitorParams, extraInfo);
        Logger.i(TAG, "iGameNetDiagnosisService.monitorBegin");
    }

    @Override
    public void monitorEnd() {
        if (null == iGameNetDiagnosisService) {
            iGameNetDiagnosisService = RocketCn.getInstance().getComponent(IGameNetDiagnosisService.class);
        }
        iGameNetDiagnosisService.monitorEnd();
        Logger.i(TAG, "iGameNetDiagnosisService.monitorEnd");
    }

    @Override
    public void doDiagnosisDuringGaming(String roundLogTip) {
        if (null == iGameNetDiagnosisService) {
            iGameNetDiagnosisService = RocketCn.getInstance().getComponent(IGameNetDiagnosisService.class);
        }
        iGameNetDiagnosisService.doDiagnosisDuringGaming(roundLogTip);
        Logger.i(TAG, "iGameNetDiagnosisService.doDiagnosisDuringGaming");
    }

    @Override
    public void initMpaService(final INetListener listener) {
        if (null == iNetMpaService) {
            iNetMpaService = RocketCn.getInstance().getComponent(INetMpaService.class);
        }

        iNetMpaService.initMpaService(new INetMpaService.INetMpaCallback() {
            @Override
            public void onFinish(boolean isSuccess, String content) {
                if (null != listener) {
                    listener.onFinish(isSuccess, content);
                }
            }
        });
    }

    @Override
    public void startMpa(String accToken) {
        if (null == iNetMpaService) {
            iNetMpaService = RocketCn.getInstance().getComponent(INetMpaService.class);
        }

        iNetMpaService.start(accToken);
    }

    @Override
    public void setMpaAccAddress(String accAddressStr, final INetListener listener) {
        if (null == iNetMpaService) {
            iNetMpaService = RocketCn.getInstance().getComponent(INetMpaService.class);
        }

        // Gson turns a JSON array string into the list; for example ["a","b"] gives the list a, b.
        // The TypeToken subclass keeps the element type, List<String>, for Gson at runtime.
        List<String> accAddressList = new Gson().fromJson(accAddressStr, new TypeToken<List<String>>() {
        }.getType());

        // Sends an empty context string. The third callback value is dropped because the
        // two-argument onFinish is used.
        iNetMpaService.setAccAddress(accAddressList, "", new INetMpaService.INetMpaSetAddrCallback() {
            @Override
            public void onFinish(boolean isSuccess, String content, String setAddrResultInfo) {
                if (null != listener) {
                    listener.onFinish(isSuccess, content);
                }
            }
        });
    }

    @Override
    public void setMpaAccAddressWithContext(String accAddressStr, String context, final INetListener listener) {
        if (null == iNetMpaService) {
            iNetMpaService = RocketCn.getInstance().getComponent(INetMpaService.class);
        }

        List<String> accAddressList = new Gson().fromJson(accAddressStr, new TypeToken<List<String>>() {
        }.getType());

        // Unlike setMpaAccAddress, this passes the caller's context and forwards the set-address
        // result info through the three-argument onFinish.
        iNetMpaService.setAccAddress(accAddressList, context, new INetMpaService.INetMpaSetAddrCallback() {
            @Override
            public void onFinish(boolean isSuccess, String content, String setAddrResultInfo) {
                if (null != listener) {
                    listener.onFinish(isSuccess, content, setAddrResultInfo);
                }
            }
        });
    }

    @Override
    public void stopMpa(String accToken, final INetListener listener) {
        if (null == iNetMpaService) {
            iNetMpaService = RocketCn.getInstance().getComponent(INetMpaService.class);
        }

        iNetMpaService.stop(accToken, new INetMpaService.INetMpaCallback() {
            // Forwards the stop result, if a listener was given.
            @Override
            public void onFinish(boolean isSuccess, String content) {
                if (null != listener) {
                    listener.onFinish(isSuccess, content);
                }
            }
        });
    }

    @Override
    public boolean isMnaEnabled() {
        if (null == iNetMnaService) {
            iNetMnaService = RocketCn.getInstance().getComponent(INetMnaService.class);
        }
        // Returns whatever the MNA service reports, after the service is fetched on first use.
        return iNetMnaService.isEnabled();
    }

    @Override
    public void startMna(String configJson, final INetListener listener) {
        if (null == iNetMnaService) {
            iNetMnaService = RocketCn.getInstance().getComponent(INetMnaService.class);
        }
        // Defaults used for any key missing from configJson, or for keys not yet read when parsing
        // fails.
        int aid = 18;
        String credential = "";
        List<String> target = new ArrayList<>();
        long duration = 1800;
        int type = 1;
        String level = "100K";
        try {
            JSONObject jsonObject = new JSONObject(configJson);
            if (jsonObject.has("aid")) {
                aid = jsonObject.getInt("aid");
            }
            if (jsonObject.has("credential")) {
                credential = jsonObject.getString("credential");
            }
            if (jsonObject.has("targets")) {
                // Targets are added in array order. If an element fails getString, the elements
                // already added stay in the list. For example,
                // {"targets":["x","y"],"duration":600} gives the targets x and y and a duration of
                // 600, with aid, type and level left at their defaults.
                JSONArray array = jsonObject.getJSONArray("targets");
                for (int i = 0; i < array.length(); i++) {
                    target.add(array.getString(i));
                }
            }
            if (jsonObject.has("duration")) {
                duration = jsonObject.getLong("duration");
            }
            if (jsonObject.has("type")) {
                type = jsonObject.getInt("type");
            }
            if (jsonObject.has("level")) {
                level = jsonObject.getString("level");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The service's onFinished callback is changed to the listener's onFinish with the same
        // two values.
        iNetMnaService.start(aid, credential, target, duration, type, level, new INetMnaService.INetMnaCallback() {
            @Override
            public void onFinished(boolean isSuccess, String content) {
                if (null != listener) {
                    listener.onFinish(isSuccess, content);
                }
            }
        });
    }

    @Override
    public void stopMna(final INetListener listener) {
        if (null == iNetMnaService) {
            iNetMnaService = RocketCn.getInstance().getComponent(INetMnaService.class);
        }

        // Stops MNA with no parameters and passes the result on, if a listener was given.
        iNetMnaService.stop(new INetMnaService.INetMnaCallback() {
            @Override
            public void onFinished(boolean isSuccess, String content) {
                if (null != listener) {
                    listener.onFinish(isSuccess, content);
                }
            }
        });
    }
}
