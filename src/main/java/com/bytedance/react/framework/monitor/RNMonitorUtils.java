/*
 * Builds small JSON category, metric and extra objects and hands them to BRNManager's
 * reportMonitor under fixed channel names for React Native load failures, load success, runtime JS
 * errors and page opens. Failure paths also pass their details to BRNManager's local common log.
 * Each failure path builds one extra object (error code, message, server device id) and reuses it
 * for every channel it reports and for the local log. reportOpenUrlToServer builds its own body,
 * params and headers from BRNManager state, posts them asynchronously and only logs the outcome.
 * Every method first asks the Robust PatchProxy whether changeQuickRedirect redirects the call; if
 * so it returns at once, with the proxy's result for methods that return a value.
 */
package com.bytedance.react.framework.monitor;

import android.util.Log;

import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.web.RNGeckoMonitorUtil;
import com.bytedance.ttgame.engine.network.NetworkCallback;
import com.bytedance.ttgame.engine.network.NetworkRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RNMonitorUtils {

    // channel
    public static final String RN_LOAD_STATUS_ALL = "rn_load_status_all";
    /**
     * Only failure paths use this channel, and rnLoadFailMonitor reports each load failure to both
     * it and RN_LOAD_STATUS_ALL, so the all channel sees successes and failures alike.
     */
    public static final String RN_LOAD_STATUS_ERROR = "rn_load_status_error";
    public static final String RN_OPENED = "rn_open_url";

    public static final String RN_RUNTIME_JS_ERROR = "rn_runtime_js_error";

    // log
    private static final String MonitorLogTAG = "game_debug_monitor";

    // open RN
    public static final String DYNAMIC_RN_OPENED_BEGIN = "gmd_openUrl_begin";
    public static final String DYNAMIC_RN_OPENED_SUCCESS = "gmd_openUrl_success";
    public static final String DYNAMIC_RN_OPENED_FAILED = "gmd_openUrl_failed";

    /**
     * Key names shared by the JSON objects built below; categoryObjectFail and failExtraObject
     * both write ERROR_CODE, so a failure's code appears in both its category and its extra.
     */
    private static final String DEVICE_ID = "device_id";
    private static final String ERROR_CODE = "error_code";
    private static final String ERROR_MSG = "error_msg";
    private static final String STATUS = "status";
    private static final String OPENURL = "url";
    private static final String DURATION = "duration";
    private static final String EXTRA = "extra";

    /**
     * Each method passes this to PatchProxy.proxy, and a non-null proxy result makes the method
     * return early instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 上报加载RN失败日志
     */
    public static void rnLoadFailMonitor(final int errCode, final String errMsg) {
        if (PatchProxy.proxy(new Object[]{errCode, errMsg}, null, changeQuickRedirect, true, "e441b6649db0c8afb634cadd19a39245")
                != null) {
            return;
        }
        // Declared outside the try so the local log below still gets whatever was built; it stays
        // null only if failExtraObject itself throws.
        JSONObject extra = null;
        try {
            extra = failExtraObject(errCode, errMsg, "");
            // Status 1 marks a failure in the category, and the same extra object goes to both
            // channels; for example errCode 3 gives the category {status:1, error_code:3}.
            reportMonitor(RNMonitorUtils.RN_LOAD_STATUS_ALL, categoryObjectFail(1, errCode), null, extra);
            reportMonitor(RNMonitorUtils.RN_LOAD_STATUS_ERROR, categoryObjectFail(1, errCode), null, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the try, so the local log is sent even when one of the reports above throws.
        sendMonitorCommonLog(extra);
    }

    /**
     * 上报打开RN监控
     */
    public static void rnOpenedlMonitor(String openUrl, boolean isBegin) {
        if (PatchProxy.proxy(new Object[]{openUrl, new Byte(isBegin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "9dfec9f8c9bbe89554db8cc106048307")
                != null) {
            return;
        }
        try {
            // A begin event goes to RNPerformanceMonitorUtils with status 0, while the end event
            // goes to RN_OPENED with status 0 and the url and no metric or extra; any exception is
            // dropped without a log.
            if (isBegin) {
                RNPerformanceMonitorUtils.reportOpenUrlBegin(0, openUrl);
            } else {
                reportMonitor(RNMonitorUtils.RN_OPENED, categoryOpenObject(0, openUrl), null, null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 上报RN运行时异常
     */
    public static void rnLoadRuntimeFailMonitor(final int errCode, final String errMsg) {
        if (PatchProxy.proxy(new Object[]{errCode, errMsg}, null, changeQuickRedirect, true, "9feb51a674b42f9726319396b75cf984")
                != null) {
            return;
        }
        JSONObject extra = null;
        try {
            extra = failExtraObject(errCode, errMsg, "");
            // Runtime JS errors go only to their own channel, not to RN_LOAD_STATUS_ALL, so they
            // are kept out of the load counts.
            reportMonitor(RNMonitorUtils.RN_RUNTIME_JS_ERROR, categoryObjectFail(1, errCode), null, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendMonitorCommonLog(extra);
    }

    /**
     * 上报加载RN成功日志
     */
    public static void rnLoadSuccessMonitor() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "42c24e59caf07044e7dc21708a2ab8c4") != null) {
            return;
        }
        // Success sends status 0 with no metric or extra, and writes nothing to the local log.
        reportMonitor(RN_LOAD_STATUS_ALL, categoryObject(0), null, null);
    }


    /**
     * Category Object
     *
     * @param status 加载状态
     */
    private static JSONObject categoryObjectFail(int status, int errCode) {
        // Returns {status, error_code}; on a JSONException the object comes back with whatever
        // keys were put before it.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{status, errCode}, null, changeQuickRedirect, true, "88fd6225704d738954440421d047102e");
        if (proxy != null) {
            return (JSONObject) proxy.result;
        }

        JSONObject object = new JSONObject();
        try {
            object.put(STATUS, status);
            object.put(ERROR_CODE, errCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Metric Object
     *
     * @param duration 耗时
     */
    public static JSONObject metricObject(long duration) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{duration}, null, changeQuickRedirect, true, "0da17b83a579cbe308c5c4ffac9cdbc2");
        if (proxy != null) {
            return (JSONObject) proxy.result;
        }

        JSONObject object = new JSONObject();
        try {
            // Negative durations are left out, so 250 yields {"duration":250} while -1 yields an
            // empty object.
            if (duration >= 0) {
                object.put(DURATION, duration);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Extra Object
     *
     * @param errCode 错误信息
     * @param extra   扩展字段
     */
    private static JSONObject failExtraObject(int errCode, String errMsg, String extra) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{errCode, errMsg, extra}, null, changeQuickRedirect, true, "8dc58e54b72b575b5caeb54a9b464163");
        if (proxy != null) {
            return (JSONObject) proxy.result;
        }

        // Holds error_code, error_msg and the server device id read from BRNManager at call time;
        // any exception, including one from that lookup, is printed and the partly filled object
        // returned.
        JSONObject object = new JSONObject();
        try {
            object.put(ERROR_CODE, errCode);
            object.put(ERROR_MSG, errMsg);
            object.put(DEVICE_ID, BRNManager.newInstance().getServerDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Category Object
     *
     * @param status 加载状态
     */
    public static JSONObject categoryObject(int status) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{status}, null, changeQuickRedirect, true, "f90061f8ddc4104152fbe8867ba1f10f");
        if (proxy != null) {
            return (JSONObject) proxy.result;
        }

        // Success category with only the status key; rnLoadSuccessMonitor passes 0 here.
        JSONObject object = new JSONObject();
        try {
            object.put(STATUS, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Category for open events, holding the status and the opened url under key "url".
     */
    public static JSONObject categoryOpenObject(int status, String openUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{status, openUrl}, null, changeQuickRedirect, true, "6994cce91213a8827785bbfffcb7b5cb");
        if (proxy != null) {
            return (JSONObject) proxy.result;
        }

        JSONObject object = new JSONObject();
        try {
            object.put(STATUS, status);
            object.put(OPENURL, openUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 上报打点
     */
    public static void reportMonitor(String channel, JSONObject category, JSONObject metric, JSONObject extra) {
        if (PatchProxy.proxy(new Object[]{channel, category, metric, extra}, null, changeQuickRedirect, true, "e4b157e8b5d7f9311b7f576027d74885")
                != null) {
            return;
        }
        // Pass-through to BRNManager; metric and extra may be null, as callers in this class pass
        // them.
        BRNManager.newInstance().reportMonitor(channel, category, metric, extra);
    }

    /**
     * 通过SDK的打点方法上报本地log
     */
    public static void sendMonitorCommonLog(JSONObject extra) {
        if (PatchProxy.proxy(new Object[]{extra}, null, changeQuickRedirect, true, "8a9ef1c0e8069c1047480f47f710b0da") != null) {
            return;
        }
        // Forwards the extra object, possibly null, to BRNManager's local log.
        BRNManager.newInstance().sendMonitorCommonLog(extra);
    }

    /**
     * 上报当前openurl到服务端
     */
    public static void reportOpenUrlToServer(String openUrl, String channel, String bundle_version, String sceneType) {
        if (PatchProxy.proxy(new Object[]{openUrl, channel, bundle_version, sceneType}, null, changeQuickRedirect, true, "1adb350de9fecbf309d12a62e9832fdc")
                != null) {
            return;
        }

        // This object describes one opened bundle; it is later turned into text and wrapped as a
        // one-element array.
        JSONObject jsonObject = new JSONObject();
        String bundle_packages = "";
        try {
            jsonObject.put("channel",channel);
            // Only the exact string "0.0" triggers a lookup of the installed bundle's version for
            // the channel through RNUtil.getBundleInfo; if the returned map has no "version" key,
            // "0.0" is sent as is.
            if("0.0".equals(bundle_version)){
                HashMap<String, Object>  map = RNUtil.getBundleInfo(BRNManager.newInstance().getApplicatonContext(), channel);
                if(map.containsKey("version")){
                    bundle_version = (String) map.get("version");
                }
            }
            jsonObject.put("bundle_version",bundle_version);
            jsonObject.put("rnOpenUrl", openUrl);
            jsonObject.put("sceneType", sceneType);
            // bundle_packages becomes the text of a one-element JSON array such as
            // [{"channel":"c",...}] and is stored in data as a string, not as a nested array; if
            // anything above throws, it stays empty.
            bundle_packages = "[" + jsonObject + "]";
        } catch (Exception e) {
        }

        // Example: app id 1234 gives the path gumiho/api/v2/1234/local_msg/report, and the host is
        // prefixed with no separator added, so getGumihoHost must supply its own trailing one.
        String path = "gumiho/api/v2/" + BRNManager.newInstance().getAppID() + "/local_msg/report";
        String url = BRNManager.newInstance().getGumihoHost() + path;

        JSONObject data = new JSONObject();
        try {
            // All puts share one try, so an exception skips the remaining keys but the request is
            // still sent with what was added.
            data.put("scene_id", "gumiho:resourceOpen");
            data.put("did", BRNManager.newInstance().getServerDeviceId());
            data.put("platform", "android");
            data.put("sdk_version", BRNManager.newInstance().getSDKVersion());
            data.put("game_version", RNGeckoMonitorUtil.getAppVersionCode());
            data.put("region", BRNManager.newInstance().getServerRegion());

            data.put("bundle_packages", bundle_packages);
        } catch (Exception e) {
        }

        // Common params are passed to requestNetwork separately from the headers and the JSON
        // body.
        Map<String, Object> params = BRNManager.newInstance().getCommonParams();

        Map headers = new HashMap<>();
        try {
            headers.put("access_token", BRNManager.newInstance().getAccessToken());
            // Language and country joined with an underscore, for example en_US.
            headers.put("sdk_language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
            headers.put("did", BRNManager.newInstance().getServerDeviceId());
            headers.put("sdk_app_id", BRNManager.newInstance().getAppID());
            headers.put("sdk_version", BRNManager.newInstance().getSDKVersion());
            headers.put("gumiho_version", BRNManager.newInstance().getGumihoVersion());
            headers.put("server_id", BRNManager.newInstance().getServerID());
            headers.put("role_id", BRNManager.newInstance().getRoleID());
            headers.put("role_name", BRNManager.newInstance().getRoleName());
            // The region is sent under two header names, each as its String.valueOf text.
            headers.put("hostLoaction", String.valueOf(BRNManager.newInstance().getServerRegion()));
            headers.put("serverRegion", String.valueOf(BRNManager.newInstance().getServerRegion()));
            headers.put("channel_op", BRNManager.newInstance().getChannelOp());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The body is data serialized to text, and the boolean flags are passed as fixed values.
        NetworkRequest request = BRNManager.newInstance().requestNetwork(
                true,
                false,
                url,
                null,
                null,
                params,
                String.class,
                null,
                headers,
                data.toString(),
                true,
                true);
        // The request is queued asynchronously and the method returns before any response; both
        // callbacks only write a debug log, so the caller never learns the outcome.
        request.enqueue(new NetworkCallback() {
            @Override
            public void onResponse(NetworkRequest networkRequest, Object response, int i) {
                if (PatchProxy.proxy(new Object[]{networkRequest, response, i}, this, changeQuickRedirect, false, "b2542d2bb33d4f41480ada505c0ca703") != null) {
                    return;
                }
                Log.d("reportOpenUrlToServer", "onResponse:" + response.toString());
            }

            @Override
            public void onFailure(NetworkRequest networkRequest, Throwable e) {
                if (PatchProxy.proxy(new Object[]{networkRequest, e}, this, changeQuickRedirect, false, "3a0e64ff381867bee274af54e4e0ad01") != null) {
                    return;
                }
                Log.d("reportOpenUrlToServer", "onFailure:" + e.getMessage());
            }
        });
    }
}
