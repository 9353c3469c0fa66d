/*
 * Bridges React Native JavaScript to native SDK services as the native module "AndroidUtil". Its
 * @ReactMethod entries cover HTTP requests, page, web view and share panel opening, login, role
 * and environment data, AES helpers, Unity messages, RN window control, emulator checks and image
 * cache clearing. Most entries follow one pattern: a PatchProxy early-exit check, a
 * BridgeLogUtil.reportBegin event, parsing the JSON request string into a Map, Bundle or
 * JSONObject, a call to a service from ModuleManager.INSTANCE.getService, and a reply through the
 * JS Callback built with RNUtil.getSuccessRsp or getErrorRsp. UI work is posted to the current
 * activity's UI thread, either directly or through runOnMainThread, which drops the work when
 * there is no activity.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.BRNWindowManager;
import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.engine.model.RnLoginBean;
import com.bytedance.ttgame.engine.model.RnRoleAndServerResponse;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.StringUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.applog.IAppLogService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.module.rn.BRNEnginePlatformDiff;
import com.bytedance.ttgame.module.rn.RNEngineBridgeDiff;
import com.bytedance.ttgame.module.rn.RNEngineService;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.market.UnityRegisterManager;
import com.bytedance.ttgame.module.rn.utils.RNHttpRequestUtil;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContentBuilder;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.fresco.FrescoModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Registers itself as a lifecycle listener when constructed, but the three host callbacks only
 * log. Apart from constants it keeps no instance state, so each bridge call stands alone.
 */
public class RNUtilModule extends ReactContextBaseJavaModule implements LifecycleEventListener {
    /**
     * Hook read by every PatchProxy.proxy call in this class and its anonymous listeners. Whenever
     * proxy returns non-null, the enclosing method returns at once, so nothing after that check
     * runs, including the JS callback.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 类名
    private static final String TAG = RNUtilModule.class.getSimpleName();

    /**
     * Returned by getName, so JS reaches these methods under this name. It also prefixes every
     * BridgeLogUtil event name, e.g. "AndroidUtil-getRequest"; the clearFrescoMemory and
     * getBindCode events add no dash.
     */
    private static final String UTIL_MODULE_NAME = "AndroidUtil";

    private static final HashMap<String, String> mPreloadData = new HashMap<>();

    /**
     * Keys of the top-level JSON object that getRequest decodes. The "params" and "headers" values
     * are themselves JSON strings and are decoded a second time.
     */
    private static final String RN_URL_KEY = "url";
    private static final String RN_TYPE_KEY = "type";
    private static final String RN_TYPE_PARAMS = "params";
    private static final String RN_TYPE_HEADERS = "headers";
    /**
     * Its value is a numeric string that getRequest parses into the int passed to sendRequest.
     */
    private static final String RN_CONTENT_TYPE_JSON = "isJson";

    /**
     * Registration makes the host context call onHostResume, onHostPause and onHostDestroy on this
     * module.
     */
    public RNUtilModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addLifecycleEventListener(this);
    }

    /**
     * Decodes the request into url, type, params, headers and isJson, then hands them to
     * RNHttpRequestUtil.sendRequest. After validation, the reply reaches JS only from the
     * listener's onSuccess, onFail or onError, so it arrives asynchronously.
     */
    @ReactMethod
    public void getRequest(String request, final Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "35203fc47e64568ca9aa41aca2677ae4") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-getRequest", request);
        Timber.tag(TAG).i("call native method : getRequest, request" + request);
        // Null or empty input is rejected before any decoding, with the same "request is empty"
        // reply used for a failed decode below.
        if (TextUtils.isEmpty(request)) {
            callback.invoke(RNUtil.getErrorRsp("request is empty"));
            return;
        }

        Map<String, String> params = RNUtil.decodeFromJson(request);
        // A null map from decodeFromJson gets the same error reply as empty input, so JS cannot
        // tell the two cases apart.
        if (params == null) {
            callback.invoke(RNUtil.getErrorRsp("request is empty"));
            return;
        }

        String url = params.get(RN_URL_KEY);
        String type = params.get(RN_TYPE_KEY);
        String rawRequestParams = params.get(RN_TYPE_PARAMS);
        String rawRequestHeaders = params.get(RN_TYPE_HEADERS);
        // An empty nested string yields a null map instead of a decode attempt. The raw params
        // string is passed to sendRequest as well, so that method receives both the decoded and
        // the original form.
        Map<String, String> requestParams = TextUtils.isEmpty(rawRequestParams) ? null : RNUtil.decodeFromJson(rawRequestParams);
        Map<String, String> requestHeaders = TextUtils.isEmpty(rawRequestHeaders) ? null : RNUtil.decodeFromJson(rawRequestHeaders);
        int isJson = 0;
        // Example: "1" gives 1, "abc" gives 0 through the catch, and a missing key keeps 0. A key
        // present with a null value also ends as 0, because Integer.parseInt(null) throws
        // NumberFormatException.
        if (params.containsKey(RN_CONTENT_TYPE_JSON)) {
            try {
                isJson = Integer.parseInt(params.get(RN_CONTENT_TYPE_JSON));
            } catch (NumberFormatException e) {
                isJson = 0;
            }
        }

        RNHttpRequestUtil.sendRequest(url, type, requestParams, requestHeaders, rawRequestParams, isJson, new RNHttpRequestUtil.HttpRequestListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "4bb8dd810e383878cc75c48467370bd3") != null) {
                    return;
                }
                // The response object is passed to JS unchanged, without the success wrapper that
                // the other methods use.
                callback.invoke(response);
                BridgeLogUtil.reportEnd(getName() + "-getRequest", request);
            }

            @Override
            public void onFail(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "ecee257c51a70c65c7be3bd561e292ca") != null) {
                    return;
                }
                callback.invoke(RNUtil.getErrorRsp(msg));
                BridgeLogUtil.reportError(getName() + "-getRequest", request, msg);
            }

            @Override
            public void onError(Exception e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, "f89da2f81963146465ee01fec01e2a8a") != null) {
                    return;
                }
                // A null exception becomes an empty error message, both in the reply and in the
                // reported error.
                callback.invoke(RNUtil.getErrorRsp(e == null ? "" : e.getMessage()));
                BridgeLogUtil.reportError(getName() + "-getRequest", request, e == null ? "" : e.getMessage());
            }
        });
    }

    /**
     * Opens a page through IRNEngineService using the request converted to a Bundle. JS gets a
     * reply only when the activity or the bundle is missing; the path that opens the page invokes
     * no callback.
     */
    @ReactMethod
    public void changePage(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "cd3c37fee36d6229b5261b55502723fc") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-changePage", request);
        Timber.tag(TAG).i("call native method : changePage, request" + request);
        Bundle rnRequest = RNUtil.convertJsonToBundle(request);
        // The activity check runs before posting because runOnUiThread needs an activity.
        if (getCurrentActivity() == null || rnRequest == null) {
            BridgeLogUtil.reportError(getName() + "-changePage", request, "params is null");
            callback.invoke(RNUtil.getErrorRsp());
            return;
        }
        // The activity is read again inside the runnable, so the page opens on whichever activity
        // is current when it runs. reportEnd below fires right after posting, before the page
        // opens.
        getCurrentActivity().runOnUiThread(() -> {
            if (PatchProxy.proxy(new Object[]{rnRequest}, this, changeQuickRedirect, false, "251c1ec5cdfa14e2d1300664e013561c") != null) {
                return;
            }
            Activity activity = getCurrentActivity();
            ModuleManager.INSTANCE.getService(IRNEngineService.class).openPage(activity, rnRequest);
        });
        BridgeLogUtil.reportEnd(getName() + "-changePage", request);
    }

    /**
     * Gathers the access token, unique id and channel from the config services into an RnUserInfo
     * and replies synchronously. No request field is read; the request is only logged.
     */
    @ReactMethod
    public void getUserInfo(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "0e5968ca69c0d02131713937fc072ae3") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-getUserInfo", request);
        Timber.tag(TAG).i("call native method : getUserInfo, request:" + request);
        RnUserInfo data = new RnUserInfo();
        data.access_token = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken();
        data.sdk_open_id = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId();
        // When getSdkConfig returns null, channel becomes "". Otherwise it holds getChannelOp from
        // a second getSdkConfig call.
        data.channel = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() == null ? "" : ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp();
        callback.invoke(RNUtil.getSuccessRsp(data));
        BridgeLogUtil.reportEnd(getName() + "-getUserInfo", request);
    }

    /**
     * Public-field holder used as the reply payload of getUserInfo. getUserInfo assigns
     * sdk_open_id, access_token and channel, and never assigns channelOp.
     */
    public static class RnUserInfo {
        public String sdk_open_id;
        public String channelOp;
        public String access_token;
        public String channel;
    }

    /**
     * Shows the request string itself as a short toast on the current activity. An empty request
     * or a missing activity is answered with an error instead.
     */
    @ReactMethod
    public void toast(final String request, final Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "460fe981a3b87cd367107c1d4b58927a") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-toast", request);
        Timber.tag(TAG).i("call native method : toast, request:" + request);
        if (TextUtils.isEmpty(request)) {
            callback.invoke(RNUtil.getErrorRsp("request is empty"));
            return;
        }
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            callback.invoke(RNUtil.getErrorRsp("activity is null"));
            return;
        }
        // A Toast is created and shown on the UI thread, so the call is posted to the activity
        // captured above.
        currentActivity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0c5c786a14ee7edfdc9cd9b61ad60196") != null) {
                    return;
                }
                Toast.makeText(currentActivity, request, Toast.LENGTH_SHORT).show();
            }
        });
        // The success reply is sent right after posting, so JS may get "toast success" before the
        // toast is actually on screen.
        callback.invoke(RNUtil.getSuccessRsp("toast success"));
        BridgeLogUtil.reportEnd(getName() + "-toast", request);
    }

    /**
     * Builds an H5 share model from the request and shows the share panel on the UI thread. The
     * reply comes later from the share result callback, or at once if there is no share service.
     */
    @ReactMethod
    public void share(String request, final Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "4a29ecfd5acd8d230c629fb975b29a1c") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-share", request);
        Timber.tag(TAG).i("call native method : share, request:" + request);
        final Activity currentActivity = getCurrentActivity();
        final Bundle rnRequest = RNUtil.convertJsonToBundle(request);
        // Both the activity and a parsed bundle are needed, and either one missing gets the same
        // "request is empty" reply.
        if (currentActivity == null || rnRequest == null) {
            callback.invoke(RNUtil.getErrorRsp("request is empty"));
            return;
        }

        currentActivity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "627ed9df437f1028ef69b11ddecff4f3") != null) {
                    return;
                }
                // Reads the title, url, image and desc bundle keys; a missing key gives null from
                // Bundle.getString. The event callback set here is the one that answers JS once
                // the share finishes.
                TTShareModel shareModel = new TTShareModel.Builder()
                        .setTitle(rnRequest.getString("title"))
                        .setLinkUrl(rnRequest.getString("url"))
                        .setThumbnailUrl(rnRequest.getString("image"))
                        .setText(rnRequest.getString("desc"))
                        .setIsOnlyShareH5(true)
                        .setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onShareResultEvent(TTShareResult result) {
                                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "afa695d51a28080cb66b80ddf2180bec") != null) {
                                    return;
                                }
                                Map rspData = new HashMap();
                                // A non-null result is answered with its channel on success, or
                                // with an error otherwise. A null result is treated as success
                                // with no payload.
                                if (result != null) {
                                    String channel = TTShareItemType.getChannel(result.shareType);
                                    Timber.tag("gsdk_rn").i("shareType");
                                    Timber.tag(TAG).i(channel);
                                    rspData.put("channel", channel);
                                    // The error text joins the extra message and the extra code
                                    // with no separator, e.g. message "denied" and code 3 give
                                    // "denied3".
                                    callback.invoke(result.error.isSuccess() ? RNUtil.getSuccessRsp(rspData) : RNUtil.getErrorRsp(result.error.getExtraErrorMessage() + result.error.getExtraErrorCode()));
                                } else {
                                    callback.invoke(RNUtil.getSuccessRsp());
                                }
                            }
                        }).build();

                String panelId = null;
                // panelId stays null when there is no SDK config or no "share" object. If the
                // object exists but has no "panelId", optString gives "" instead.
                JSONObject shareConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() == null ? null : ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig.optJSONObject("share");
                if (shareConfig != null) {
                    panelId = shareConfig.optString("panelId");
                }
                final TTPanelContent content = new TTPanelContentBuilder(currentActivity)
                        .withShareContent(shareModel)
                        .withPanelId(panelId)
                        .build();
                // Without a share service no panel opens, and the error reply is sent from inside
                // the posted runnable.
                if (ModuleManager.INSTANCE.getService(IShareService.class) != null) {
                    ModuleManager.INSTANCE.getService(IShareService.class).showPanel(currentActivity, content);
                } else {
                    callback.invoke(RNUtil.getErrorRsp("not have share service"));
                }
            }
        });
        // Runs right after posting, before the panel is shown or any share result arrives.
        BridgeLogUtil.reportEnd(getName() + "-share", request);
    }

    /**
     * Finishes the current activity on the UI thread and replies "pop success". Both steps are
     * inside the runnable, so if runOnMainThread drops it because the activity is gone by then, JS
     * gets no reply.
     */
    @ReactMethod
    public void pop(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "46d3f5cbbb19251afd9d4e466ca9c1bf") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-pop", request);
        Timber.tag(TAG).i("call native method : pop, request:" + request);
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            callback.invoke(RNUtil.getErrorRsp("activity is empty"));
            return;
        }
        runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3d07c22f03faba9a436095ec4eedc2e9") != null) {
                    return;
                }
                // Finishes the activity captured before posting, which may no longer be the
                // current one when this runs.
                currentActivity.finish();
                callback.invoke(RNUtil.getSuccessRsp("pop success"));
            }
        });
        BridgeLogUtil.reportEnd(getName() + "-pop", request);
    }

    /**
     * Builds a flat map of common request parameters and returns it synchronously. The request is
     * only logged.
     */
    @ReactMethod
    public void getCommonParams(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "4703c1170732fa64f930be5d1f2fb13b") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-getCommonParams", request);
        Timber.tag(TAG).i("call native method : getCommonParams, request:" + request);
        Map params = new HashMap();
        // IAppLogService fills the map first. Because it is a HashMap, any key that it and the
        // puts below both set ends up with the value written below.
        ModuleManager.INSTANCE.getService(IAppLogService.class).putCommonParams(params, false);
        params.put("access_token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
        // Example: a default locale of English, United States gives "en_US". An empty country
        // gives a trailing underscore, such as "en_".
        params.put("sdk_language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());

        params.put("did", BRNManager.newInstance().getServerDeviceId());
        // The CN flavor gives "1781" and any other flavor gives "1782"; the value is stored as a
        // string.
        params.put("sdk_app_id", String.valueOf(FlavorUtilKt.isCnFlavor() ? 1781 : 1782));
        // The flavor also selects which version getter is used, getSdkVersion for CN and
        // getGlobalSdkVersion otherwise.
        params.put("sdk_version", FlavorUtilKt.isCnFlavor() ? ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion() : ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion());
        params.put("gumiho_version", BRNManager.newInstance().getGumihoVersion());
        params.put("game_id", ModuleManager.INSTANCE.getService(ICoreInternalService.class).getGameId());

        // The device store region is looked up with the application context; the user store region
        // needs no context.
        String storeRegionDevice = ModuleManager.INSTANCE.getService(IRNEngineService.class).getStoreRegionDevice(ModuleManager.INSTANCE.getAppContext());
        String storeRegionUser = ModuleManager.INSTANCE.getService(IRNEngineService.class).getStoreRegionUser();
        params.put("store_region_user",  storeRegionUser);
        params.put("store_region_device", storeRegionDevice);
        callback.invoke(RNUtil.getSuccessRsp(params));
        BridgeLogUtil.reportEnd(getName() + "-getCommonParams", request);
    }

    /**
     * Copies server, role and friend fields from BRNManager into an RnRoleAndServerResponse and
     * replies synchronously. BRNManager.newInstance() is called once for each field.
     */
    @ReactMethod
    public void getGameRoleAndServer(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "8f69d98de34105534ae960d9620aa997") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-getGameRoleAndServer", request);
        Timber.tag(TAG).i("call native method : getGameRoleAndServer, request:" + request);
        RnRoleAndServerResponse data = new RnRoleAndServerResponse();
        data.server_id = BRNManager.newInstance().getServerID();
        data.role_id = BRNManager.newInstance().getRoleID();
        data.role_name = BRNManager.newInstance().getRoleName();
        // The friend fields come from the host role id and host open id getters.
        data.friend_role_id = BRNManager.newInstance().getHostRoleID();
        data.friend_uid = BRNManager.newInstance().getHostOpenID();
        callback.invoke(RNUtil.getSuccessRsp(data));
        BridgeLogUtil.reportEnd(getName() + "-getGameRoleAndServer", request);
    }

    /**
     * Forwards an event named by "eventName", with a "params" object, to
     * IMainInternalService.sendLog. No begin or end events are reported for it.
     */
    @ReactMethod
    public void trackEvent(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "20b8880f94bde012f61f97ea56301e64") != null) {
            return;
        }
        Timber.tag(TAG).i("call native method : trackEvent, request:" + request);
        // A missing key or invalid JSON throws JSONException, and a value of the wrong type throws
        // ClassCastException from the casts. Both are caught here and only printed.
        try {
            JSONObject jsonObject = new JSONObject(request);
            String eventName = (String) jsonObject.get("eventName");
            JSONObject params = (JSONObject) jsonObject.get("params");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(false, eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The success reply is sent whether or not the event was actually logged.
        callback.invoke(RNUtil.getSuccessRsp("trackEvent success"));
    }

    /**
     * Reports is_login as true exactly when the unique id from IGameSdkConfigService is non-null
     * and non-empty.
     */
    @ReactMethod
    public void isLogin(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "299fe0851da65407d76669c770a77618") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-isLogin", request);
        Timber.tag(TAG).i("call native method : isLogin, request:" + request);
        RnLoginBean rnLoginBean = new RnLoginBean();
        String uniqueId = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId();
        rnLoginBean.is_login = !TextUtils.isEmpty(uniqueId);
        callback.invoke(RNUtil.getSuccessRsp(rnLoginBean));
        BridgeLogUtil.reportEnd(getName() + "-isLogin", request);
    }

    /**
     * Sends the same service name, category, metric and extra log to two monitor services, in that
     * order. All four keys are required, because JSONObject.get throws on a missing key.
     */
    @ReactMethod
    public void monitorEvent(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "bfa2573b863c1468a1986e3b78af88bf") != null) {
            return;
        }
        Timber.tag(TAG).i("call native method : monitorEvent, request:" + request);
        try {
            JSONObject jsonObject = new JSONObject(request);
            String serviceName = (String) jsonObject.get("service_name");
            JSONObject category = (JSONObject) jsonObject.get("category");
            JSONObject metric = (JSONObject) jsonObject.get("metric");
            JSONObject extraLog = (JSONObject) jsonObject.get("extra_log");
            // If this call throws, the catch skips the ISdkMonitorLogService call below.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).monitorEvent(serviceName, category, metric, extraLog);
            ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(serviceName, category, metric, extraLog);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Like trackEvent, the reply is always success, even if parsing or either monitor call
        // failed.
        callback.invoke(RNUtil.getSuccessRsp("monitor send success"));
    }

    /**
     * Encrypts "need_encrypt_data" with AesCbcUtils and replies with success in every case where a
     * bundle was parsed. The reply map has "encrypt_data" only when the input was present and
     * encrypt did not throw; otherwise it is empty, so JS has to check for the key.
     */
    @ReactMethod
    public void aesEncrypt(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "0590b49e9189e7699db58ab6e6aa85aa") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-aesEncrypt", request);
        Timber.tag(TAG).i("call native method : toast, aesEncrypt:" + request);
        final Bundle rnRequest = RNUtil.convertJsonToBundle(request);
        if (rnRequest == null) {
            callback.invoke(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        String needEncryptData = rnRequest.getString("need_encrypt_data");
        String encryptData = "";
        Map rspData = new HashMap();
        if (needEncryptData != null) {
            try {
                encryptData = AesCbcUtils.encrypt(needEncryptData);
                rspData.put("encrypt_data", encryptData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callback.invoke(RNUtil.getSuccessRsp(rspData));
        BridgeLogUtil.reportEnd(getName() + "-aesEncrypt", request);
    }

    /**
     * Mirror of aesEncrypt: decrypts "need_decrypt_data" into "decrypt_data". Missing input or a
     * thrown exception still gives a success reply with an empty map.
     */
    @ReactMethod
    public void aesDecrypt(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "04d0bc7add107115fb25d100a4f6d8bd") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-aesDecrypt", request);
        Timber.tag(TAG).i("call native method : toast, aesDecrypt:" + request);
        final Bundle rnRequest = RNUtil.convertJsonToBundle(request);
        if (rnRequest == null) {
            callback.invoke(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        String needDecryptData = rnRequest.getString("need_decrypt_data");
        String decryptData = "";
        Map rspData = new HashMap();
        if (needDecryptData != null) {
            try {
                decryptData = AesCbcUtils.decrypt(needDecryptData);
                rspData.put("decrypt_data", decryptData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callback.invoke(RNUtil.getSuccessRsp(rspData));
        BridgeLogUtil.reportEnd(getName() + "-aesDecrypt", request);
    }

    /**
     * Builds a Unity message from action, params, message and messageType and notifies the
     * registered Unity listener on the UI thread. The callback is used only for the null-bundle
     * error, so a successful send gives JS no reply.
     */
    @ReactMethod
    public void sendMessageToUnity(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "d3c2af82a3f0205675293351aca709fa") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-sendMessageToUnity", request);
        Timber.tag(TAG).i("call native method : sendMessageToUnity, request:" + request);
        final Bundle rnRequest = RNUtil.convertJsonToBundle(request);
        if (rnRequest == null) {
            callback.invoke(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        String action = rnRequest.getString("action");
        // "params" holds a nested JSON string that is converted into a Map.
        Map params = RNUtil.jsonToMap(rnRequest.getString("params"));
        String message = rnRequest.getString("message");
        String messageType = rnRequest.getString("messageType");
        // The values are read on the bridge thread before posting, so the runnable only builds and
        // delivers the message.
        runOnMainThread(() -> {
            if (PatchProxy.proxy(new Object[]{action, params, message, messageType}, null, changeQuickRedirect, true, "56cc038a0cfe6bc775c8dab76b1d1eb2") != null) {
                return;
            }
            UnityRegisterManager.notifyUnityListener(UnityRegisterManager.produceMessage(action, params, message, messageType));
        });
        BridgeLogUtil.reportEnd(getName() + "-sendMessageToUnity", request);
    }

    /**
     * Replies with a single "secretUid" entry taken from RNEngineBridgeDiff.
     */
    @ReactMethod
    public void getSecretUid(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "19f961dd4f1af820007065edb3c50bce") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-getSecretUid", request);
        Timber.tag(TAG).i("call native method : getSecretUid, request:" + request);
        Map rspData = new HashMap();
        rspData.put("secretUid", RNEngineBridgeDiff.getAwemeSecPlatformUid());
        callback.invoke(RNUtil.getSuccessRsp(rspData));
        BridgeLogUtil.reportEnd(getName() + "-getSecretUid", request);
    }

    /**
     * Replies with the environment from IMainInternalService and the server region twice: once as
     * a string under "hostLoaction" and once as returned under "serverRegion".
     */
    @ReactMethod
    public void getEnv(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "3a93e9cabf716de23030df707b8bdf58") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-getEnv", request);
        Timber.tag(TAG).i("call native method : getEnv, request:" + request);
        Map rspData = new HashMap();
        String env = ModuleManager.INSTANCE.getService(IMainInternalService.class).getEnv();
        String hostLocation = String.valueOf(RNEngineBridgeDiff.getServerRegion());
        rspData.put("env", env);
        rspData.put("hostLoaction", hostLocation);
        rspData.put("serverRegion", RNEngineBridgeDiff.getServerRegion());
        callback.invoke(RNUtil.getSuccessRsp(rspData));
        BridgeLogUtil.reportEnd(getName() + "-getEnv", request);
    }

    /**
     * Opens an in-app web view with the request's title and url. It passes orientation and a fixed
     * "from_source" value of "rn-android" in an extra Bundle.
     */
    @ReactMethod
    public void openWebView(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "29f05c962e98014dad23f3794845817c") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-openWebView", request);
        Timber.tag(TAG).i("call native method : openWebView, request:" + request);
        Bundle rnRequest = RNUtil.convertJsonToBundle(request);
        if (rnRequest == null) {
            callback.invoke(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        String title = rnRequest.getString("title");
        String url = rnRequest.getString("url");
        // Bundle.getInt returns 0 when "orientation" is absent, so a missing orientation is passed
        // on as 0.
        Integer orientation = rnRequest.getInt("orientation");
        Bundle param = new Bundle();
        param.putString("from_source","rn-android");
        param.putInt("orientation", orientation);
        // With no web view service or no current activity, nothing is opened and an error is
        // reported to JS.
        if (ModuleManager.INSTANCE.getService(IWebViewService.class) != null && getCurrentActivity() != null) {
            ModuleManager.INSTANCE.getService(IWebViewService.class).showWebView(getCurrentActivity(), title, url, param);
            callback.invoke(RNUtil.getSuccessRsp());
        } else {
            callback.invoke(RNUtil.getErrorRsp());
        }
        BridgeLogUtil.reportEnd(getName() + "-openWebView", request);
    }

    /**
     * Opens the account management panel through RNEngineBridgeDiff. With no current activity the
     * open counts as failed and JS gets an error.
     */
    @ReactMethod
    public void openAccountManagementPanel(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "c103e7d4cf1ade9c5421a1f4b0e8fb73") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-openAccountManagementPanel", request);

        boolean isOpenSucess = getCurrentActivity() != null ? RNEngineBridgeDiff.openAccountManagementPanel(getCurrentActivity()) : false;
        if (isOpenSucess) {
            callback.invoke(RNUtil.getSuccessRsp());
        } else {
            callback.invoke(RNUtil.getErrorRsp());
        }
        BridgeLogUtil.reportEnd(getName() + "-openAccountManagementPanel", request);
    }

    /**
     * The three host lifecycle callbacks only log and change no state.
     */
    @Override
    public void onHostResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2c4edef70cbf785412c905df08e563f6") != null) {
            return;
        }
        Timber.tag(TAG).i("onHostResume");
    }

    @Override
    public void onHostPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "535f1690509a04316d4e021bfb7c7b90") != null) {
            return;
        }
        Timber.tag(TAG).i("onHostPause");
    }

    @Override
    public void onHostDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5debd3f40de381e1a69add7bd6744160") != null) {
            return;
        }
        Timber.tag(TAG).i("onHostDestroy");
    }

    /**
     * Posts a runnable to the current activity's UI thread. When there is no activity the runnable
     * is dropped without notice, so callers that reply from inside their runnable then never
     * reply.
     */
    private void runOnMainThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, "e24991e26141e7bff8e7388bb23c1c33") != null) {
            return;
        }
        if (null == getCurrentActivity()) {
            return;
        }
        getCurrentActivity().runOnUiThread(runnable);
    }

    /**
     * Requests a DouYin auth code when the platform supports it. It passes five request values,
     * with the client key falling back to the configured key, and answers from the listener.
     */
    @ReactMethod
    public void getDouYinAuthCode(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "613ec644c4e2493e4c4927688b5c5cfc") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-getDouYinAuthCode", request);
        Timber.tag(TAG).i("call native method : getDouYinAuthCode, request:" + request);
        boolean supportDouYin = BRNEnginePlatformDiff.supportDouYinAuth();
        // If DouYin auth is unsupported, the request is never parsed and JS gets the "not support"
        // error.
        if (supportDouYin) {
            Bundle params = RNUtil.convertJsonToBundle(request);
            if (params == null) {
                BridgeLogUtil.reportError(getName() + "-getDouYinAuthCode", request, "params is null");
                callback.invoke(RNUtil.getErrorRsp("rnRequest is null"));
                return;
            }
            String clientKey = params.getString("clientKey");
            // An empty or missing clientKey is replaced by the key read through
            // RNUtil.parseConfigDouYinKey from the current activity.
            if (StringUtil.isNullOrEmpty(clientKey)) {
                clientKey = RNUtil.parseConfigDouYinKey(getCurrentActivity());
            }
            String scope = params.getString("scope");
            String state = params.getString("state");
            String successActivity = params.getString("successActivity");
            String failActivity = params.getString("failActivity");
            // Any of the five values may be null when the request omits that key; they are passed
            // on as they are.
            Map map = new HashMap<String, String>();
            map.put("clientKey", clientKey);
            map.put("scope", scope);
            map.put("state", state);
            map.put("successActivity", successActivity);
            map.put("failActivity", failActivity);
            BRNEnginePlatformDiff.getDouYinAuthCode(getCurrentActivity(), map, new BRNEnginePlatformDiff.DouYinAuthListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Map result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "0a6f168eb46d0404a0431f492ba05d9b") != null) {
                        return;
                    }
                    // The success end event carries "auth success" and the original request in its
                    // text.
                    BridgeLogUtil.reportEnd(getName() + "-getDouYinAuthCode", "auth success" + "&params:" + request);
                    callback.invoke(RNUtil.getSuccessRsp(result));
                }

                @Override
                public void onFail(String msg) {
                    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "e342ff9b0eeff36b5e7ee6a00298f3ba") != null) {
                        return;
                    }
                    BridgeLogUtil.reportError(getName() + "-getDouYinAuthCode", request, msg);
                    callback.invoke(RNUtil.getErrorRsp(msg));
                }
            });
        } else {
            BridgeLogUtil.reportError(getName() + "-getDouYinAuthCode", request, "not support");
            callback.invoke(RNUtil.getErrorRsp("not support"));
        }
        // Runs as soon as the request is handed off or rejected, before either listener method
        // fires.
        BridgeLogUtil.reportEnd(getName() + "-getDouYinAuthCode", request);
    }

    /**
     * Closes an RN window on the UI thread and replies with a boolean success payload. An empty
     * string is passed as the window id; the request is not read.
     */
    @ReactMethod
    public void closeRNWindow(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "24dcecc1ce28e25e2a08478193287b85") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-closeRNWindow", request);
        Timber.tag(TAG).i("call native method : closeRNWindow");
        runOnMainThread(() -> {
            if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "2f4321042c59c27fe07ec1613b3c12bb") != null) {
                return;
            }
            // The activity is read at run time, inside the posted runnable.
            BRNWindowManager.closeWindow(getCurrentActivity(), "", new BRNWindowManager.IOperationWindowListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onOperationResult(boolean isSuccess) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "eb03597476f6a1e33860e56fd2a11d44") != null) {
                        return;
                    }
                    // The callback is null-checked here, although the methods above invoke theirs
                    // without a check.
                    if (callback != null) {
                        callback.invoke(RNUtil.getSuccessRsp(isSuccess));
                    }
                }
            });
        });
        BridgeLogUtil.reportEnd(getName() + "-closeRNWindow", request);
    }

    /**
     * Hides an RN window, chosen by the optional "windowId" in the request, on the UI thread. The
     * reply carries the boolean result from BRNWindowManager.
     */
    @ReactMethod
    public void hideRNWindow(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "d1669c3ad2a63be6f99edf23b301c386") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-hideRNWindow", request);
        Timber.tag(TAG).i("call native method : hideRNWindow");
        String windowId = null;
        // Example: {"windowId":"w1"} gives "w1". "{}", an empty request and invalid JSON all leave
        // windowId null, and null is what BRNWindowManager.hide then receives.
        if (!TextUtils.isEmpty(request)) {
            try {
                JSONObject jsonObject = new JSONObject(request);
                if (jsonObject.has("windowId")) {
                    windowId = jsonObject.getString("windowId");
                }
            } catch (JSONException e) {
                // not valid JSON: windowId stays null
            }
        }
        // The lambda can capture only an effectively final local, and windowId is assigned more
        // than once, so it is copied here.
        String finalWindowId = windowId;
        runOnMainThread(() -> {
            if (PatchProxy.proxy(new Object[]{finalWindowId, callback}, this, changeQuickRedirect, false, "e5d72db3c4fd4e00e94c4bb353284c04") != null) {
                return;
            }
            BRNWindowManager.hide(getCurrentActivity(), finalWindowId, new BRNWindowManager.IOperationWindowListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onOperationResult(boolean isSuccess) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "92fbc8c454d6191f3f34c13c42507484") != null) {
                        return;
                    }
                    if (callback != null) {
                        callback.invoke(RNUtil.getSuccessRsp(isSuccess));
                    }
                }
            });
        });
        BridgeLogUtil.reportEnd(getName() + "-hideRNWindow", request);
    }

    /**
     * Shows an RN window, chosen by the optional "windowId" in the request. Parsing and the reply
     * follow hideRNWindow exactly, with BRNWindowManager.show as the call.
     */
    @ReactMethod
    public void showRNWindow(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "9950f565429d83eca859ba4f3fc9b8d0") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-showRNWindow", request);
        Timber.tag(TAG).i("call native method : showRNWindow");
        String windowId = null;
        if (!TextUtils.isEmpty(request)) {
            try {
                JSONObject jsonObject = new JSONObject(request);
                if (jsonObject.has("windowId")) {
                    windowId = jsonObject.getString("windowId");
                }
            } catch (JSONException e) {
                // not valid JSON: windowId stays null
            }
        }
        // This copy is needed for the lambda for the same reason as in hideRNWindow.
        String finalWindowId = windowId;
        runOnMainThread(() -> {
            if (PatchProxy.proxy(new Object[]{finalWindowId, callback}, this, changeQuickRedirect, false, "073e2703e5c568de13a3c6eab9c4c329") != null) {
                return;
            }
            BRNWindowManager.show(getCurrentActivity(), finalWindowId, new BRNWindowManager.IOperationWindowListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onOperationResult(boolean isSuccess) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "748ec18f32921bface32a46fdd835d63") != null) {
                        return;
                    }
                    if (callback != null) {
                        callback.invoke(RNUtil.getSuccessRsp(isSuccess));
                    }
                }
            });
        });
        BridgeLogUtil.reportEnd(getName() + "-showRNWindow", request);
    }

    /**
     * Asks ISecureService, asynchronously, whether the device is an emulator and replies with that
     * boolean. Its log events use the name "-isRealGetModel". With no secure service it replies
     * with an error and reports no end event.
     */
    @ReactMethod
    public void isEmulator(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "995a14ee3bca533ddf604ab05d3c215d") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-isRealGetModel", "");
        ISecureService iSecureService = ModuleManager.INSTANCE.getService(ISecureService.class);
        if (iSecureService != null) {
            iSecureService.isEmulatorBackUp(new ISecureEmulatorCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void OnSuccess(boolean emulator, String brand) {
                    if (PatchProxy.proxy(new Object[]{new Byte(emulator ? (byte) 1 : (byte) 0), brand}, this, changeQuickRedirect, false, "7147eac2d419c32bdc07c8366a796e06") != null) {
                        return;
                    }
                    if (callback != null) {
                        // Only the emulator flag is sent to JS; brand is not included in the
                        // reply.
                        callback.invoke(RNUtil.getSuccessRsp(emulator));
                    }
                    BridgeLogUtil.reportEnd(getName() + "-isRealGetModel", "success");
                }

                @Override
                public void OnFailed(GSDKError gsdkError) {
                    if (PatchProxy.proxy(new Object[]{gsdkError}, this, changeQuickRedirect, false, "99cba665ea3933dd10613e64b47930e8") != null) {
                        return;
                    }
                    if (callback != null) {
                        callback.invoke(RNUtil.getErrorRsp(gsdkError.getMessage()));
                    }
                    // The error report uses the error code, as a string, in place of the request
                    // text.
                    BridgeLogUtil.reportError(getName() + "-isRealGetModel", gsdkError.getCode() + "", gsdkError.getMessage());
                }
            });
        } else if (callback != null) {
            callback.invoke(RNUtil.getErrorRsp("not have secure service"));
        }
    }

    /**
     * Clears Fresco's memory cache through FrescoModule. Any exception becomes a generic error
     * reply, and no end event is reported.
     */
    @ReactMethod
    public void clearFrescoMemory(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "b1c755fa7c833b8fbd1f2cfec0c683bd") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "clearFrescoMemory", "");
        try {
            FrescoModule.clearMemoryCache();
            if (callback != null) {
                callback.invoke(RNUtil.getSuccessRsp());
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.invoke(RNUtil.getErrorRsp());
            }
        }
    }

    /**
     * Replies with the bind code map from RNEngineService, plus "host_gsdk_open_id" set from the
     * server device id.
     */
    @ReactMethod
    public void getBindCode(String request, Callback callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, "3af3c7e629ae2f4202bd5e6351c5b1a2") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "getClipCodeInfo", "");
        HashMap<String, String> clipCodeInfo = RNEngineService.getBindCode();
        // A null result is replaced by a map whose "invite_code" is "", so the reply always
        // contains that key in this case.
        if (clipCodeInfo == null) {
            clipCodeInfo = new HashMap<>();
            clipCodeInfo.put("invite_code", "");
        }
        // The id is put into the map that getBindCode returned, not into a copy made here.
        clipCodeInfo.put("host_gsdk_open_id", BRNManager.newInstance().getServerDeviceId());
        callback.invoke(RNUtil.getSuccessRsp(clipCodeInfo));
    }

    /**
     * Supplies UTIL_MODULE_NAME as the name JS uses for this module.
     */
    @Override
    public String getName() {
        return UTIL_MODULE_NAME;
    }
}
