/*
 * Implements the BRNManager extension callback through which the React Native engine reaches host
 * services: logging and monitoring, device and account details, web views, sharing and networking.
 * Many methods look up a service from ModuleManager.INSTANCE on each call and forward to it, so
 * results reflect whatever service is registered at that moment. Static fields cache the derived
 * version string and device details for all instances; getGumihoVersion, getCommonParams and
 * getCommonDeviceInfo fill them lazily. Parameter maps are built in layers:
 * getGumihoConstantParams starts from getCommonParams and adds or overwrites keys, and the request
 * methods turn their arguments into Retrofit calls wrapped in ReactTTNetRequest.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.BRNPreloadViewManager;
import com.bytedance.react.framework.core.BaseRNErrorException;
import com.bytedance.react.framework.core.PayResultListener;
import com.bytedance.react.framework.model.ShareEventCallback;
import com.bytedance.react.framework.web.GeckoListener;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.engine.network.NetworkRequest;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.INetService;
import com.bytedance.ttgame.main.internal.applog.IAppLogService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.gpm.api.IGPMService;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.IRnEngineNetworkApi;
import com.bytedance.ttgame.module.rn.market.UnityRegisterManager;
import com.bytedance.ttgame.module.rn.network.ReactTTNetRequest;
import com.bytedance.ttgame.module.rn.utils.GPMUtils;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils;
import com.bytedance.ttnet.http.RequestContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BRNEngineAPI implements BRNManager.BRNExtendCallBack {
    /**
     * Cached result of getGumihoVersion. It is static, so the first non-empty value is shared by
     * all instances and is not recomputed.
     */
    private static String gumiho_version = "";
    /**
     * Device details cached by getCommonParams and getCommonDeviceInfo. Once set, even to
     * "unknown", they are not looked up again.
     */
    private static String gumiho_gpu = "", gumiho_ram = "", gumiho_cpu = "";
    /**
     * Game id cached on its first non-empty lookup from ICoreInternalService, shared by
     * getCommonParams and getGumihoConstantParams.
     */
    private static String game_id = "";

    private static String device_level = "default";

    @Override
    public void sendLog(String eventName, JSONObject jo) {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(eventName, jo);
    }

    @Override
    public void sendLog(boolean isSync, String eventName, JSONObject jo) {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(isSync, eventName, jo);
    }

    @Override
    public int isEmulator() {
        // The context comes from BRNManager.newInstance(), not from this object. The int result
        // serves as a flag, and getGumihoConstantParams treats exactly 1 as an emulator.
        return RNEngineService.getIsEmulator(BRNManager.newInstance().getApplicatonContext());
    }

    @Override
    public String getDeviceLevel() {
        return ReactEngineBaseService.getInstance().getDeviceLevel();
    }

    @Override
    public String getRegisterCountry() {
        // Read from the default locale at call time, so it follows system locale changes, e.g.
        // "US" for en_US.
        return Locale.getDefault().getCountry();
    }

    @Override
    public String getGlobalVersion() {
        return ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion();
    }

    @Override
    public String getSDKVersion() {
        return ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion();
    }

    @Override
    public void sendMessageToGame(String event, Map eventData, String version) {
        // Wraps the event with an empty trailing argument and passes it to
        // UnityRegisterManager.notifyUnityListener. The exit callbacks in showWebView also report
        // through this method.
        UnityRegisterManager.notifyUnityListener(UnityRegisterManager.produceMessage(event, eventData, version, ""));
    }

    @Override
    public void pay(Activity activity, HashMap<String, Object> param, PayResultListener listener) {
        return;
    }

    @Override
    public boolean isSanbox() {
        // Assumes the main service and its SDK config are both present when this is called.
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().mIsSandBox;
    }

    @Override
    public String getAppLanguage() {
        return null;
    }

    @Override
    public boolean isLogin() {
        return false;
    }

    /**
     * Tag attached to every common log sent by sendMonitorCommonLog.
     */
    private static final String MonitorLogTAG = "game_debug_monitor";

    @Override
    public void handleError(Exception e, Bundle bundle) {
        // A BaseRNErrorException keeps its own code, any other exception is reported as "-2001",
        // and a null exception as "-9999" with an empty message.
        Map data = new HashMap();
        if (e != null) {
            if (e instanceof BaseRNErrorException) {
                data.put("error_code", ((BaseRNErrorException) e).getCode());
            } else {
                data.put("error_code", "-2001");
            }
            data.put("error_msg", e.getMessage());
        } else {
            data.put("error_code","-9999");
            data.put("error_msg","");
        }

        // Scene type and in-game id come from the bundle's "type" and "inGameID" keys. They
        // default to "0" and "" when a key or the whole bundle is missing.
        if (bundle != null) {
            data.put("scene_type", bundle.getString("type", "0"));
            data.put("ingame_id",bundle.getString("inGameID",""));
        } else {
            data.put("scene_type","0");
            data.put("ingame_id","");
        }

        // In preload view mode the payload is built but not sent to the game.
        if (!BRNPreloadViewManager.isPreloadViewMode(bundle)) {
            UnityRegisterManager.notifyUnityListener(UnityRegisterManager.produceMessage("error_message", data));
        }
    }

    private static final String EXTRA = "extra";
    @Override
    public void reportMonitor(String key, JSONObject category, JSONObject metric, JSONObject extraLog) {
        // extraLog is nested under the "extra" key. The same event is then sent to both the main
        // and the monitor log services.
        JSONObject extra = new JSONObject();
        // With Android's org.json, a null extraLog removes the mapping instead of throwing, which
        // leaves extra empty. The catch only prints the trace.
        try {
            extra.put(EXTRA, extraLog);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Neither call checks for null, so both services must be registered before monitoring
        // starts.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).monitorEvent(key, category, metric, extra);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(key, category, metric, extra);
    }

    @Override
    public HashMap getCommonInfo() {
        // A null map from RNEngineService is replaced by a new empty map, so callers can read it
        // without a null check.
        HashMap hashMap = RNEngineService.getCommonInfo();
        if (hashMap == null) {
            return new HashMap();
        } else {
            return hashMap;
        }
    }

    @Override
    public List<Map<String, Object>> getPrefetchImage() {
        return RNEngineService.getPrefetchImage();
    }

    @Override
    public List<HashMap<String, Object>> getPrefetchData() {
        return RNEngineService.getPrefetchData();
    }

    @Override
    public boolean isDebug() {
        // Debug is the inverse of the release-bundle switch. postReactException uses the same
        // switch to decide whether to report.
        return !RNConfig.USE_RELEASE_BUNDLE;
    }

    @Override
    public String encrypt(String value) {
        // Null or empty input returns "" without encrypting.
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        // Any failure inside AesCbcUtils is printed and turned into "". An empty result can
        // therefore mean either empty input or a failed encryption.
        try {
            return AesCbcUtils.encrypt(String.valueOf(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void sendMonitorCommonLog(JSONObject logData) {

        // The same payload goes to both log services under MonitorLogTAG.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).monitorCommonLog(MonitorLogTAG, logData);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog(MonitorLogTAG, logData);
    }

    @Override
    public int getBundleMode() {
        return RNConfig.BUNDLE_MODE;
    }

    @Override
    public int getServerRegion() {
        return BRNEnginePlatformDiff.getServerRegion();
    }

    @Override
    public boolean isBoe() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().mIsBoe;
    }

    @Override
    public boolean isCnFlavor() {
        return FlavorUtilKt.isCnFlavor();
    }

    @Override
    public String getServerDeviceId() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
    }

    @Override
    public String getAppID() {
        // Returns null when the SDK config is absent. The main service itself is assumed to be
        // registered.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null) {
            return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId;
        } else {
            return null;
        }
    }

    @Override
    public String getGumihoVersion() {
        // The component version is parsed only while no cached value exists. It must split into
        // exactly four parts on dots or underscores, and any '-' suffix on the fourth part is cut
        // off. For "3.12.1_7-rc" the parts are 3, 12, 1 and 7-rc, the subtype becomes 7, and the
        // result is "3.12.7". The third part is not used.
        if (TextUtils.isEmpty(gumiho_version)) {
            String version = BRNEnginePlatformDiff.getComponentVersion();
            if (!TextUtils.isEmpty(version)) {
                String[] splitArr = version.split("[._]");
                if (splitArr.length == 4) {
                    if (splitArr[3] != null) {
                        int index = splitArr[3].indexOf('-');
                        String subtype = splitArr[3];
                        if (index != -1) {
                            subtype = splitArr[3].substring(0, index);
                        }
                        gumiho_version = splitArr[0] + "." + splitArr[1] + "." + subtype;
                    }
                }
            }
        }
        // Any other shape, or an empty component version, falls back to the fixed default. The
        // default is then cached like a parsed value, so later calls return it without parsing
        // again.
        if (TextUtils.isEmpty(gumiho_version)) {
            gumiho_version = "3.11.0";
        }
        return gumiho_version;
    }

    @Override
    public String getInstallId() {
        IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        // Unlike several getters here, a missing main service yields "" instead of an exception.
        return service != null? service.getInstallId() : "";
    }

    @Override
    public Application getApplication() {
        // Returns null when there is no app context. Otherwise the context must be an Application,
        // or the cast throws ClassCastException.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() == null) {
            return null;
        } else {
            return (Application) ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        }
    }

    @Override
    public void postReactException(Exception e, HashMap remap) {

        // Reports only when release bundles are in use. Debug builds return before touching the
        // map.
        if (!RNConfig.USE_RELEASE_BUNDLE) {
            return;
        }

        String appID = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId;
        // A caller-supplied map is modified in place. The three keys below are added and overwrite
        // any existing values with the same names.
        if (remap == null) {
            remap = new HashMap<>();
        }

        remap.put("gumiho_version", getGumihoVersion());
        remap.put("AID", appID);
        remap.put("environment", ModuleManager.INSTANCE.getService(IMainInternalService.class).getEnv());

        BRNEnginePlatformDiff.postReactException(e, remap);
    }

    @Override
    public void logSceneEvent(String sceneName, String eventName) {
        GPMUtils.logSceneEvent(sceneName, eventName);
    }

    @Override
    public void logMemoryUsage() {
        GPMUtils.logMemoryUsage();
    }

    @Override
    public Context getApplicatonContext() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
    }

    @Override
    public void parserRoute(String route) {
        return;
    }

    @Override
    public Context getAppContext() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
    }

    @Override
    public boolean showWebView(Context context, String url, String ingameId, String orientation, boolean isBinding) {
        IWebViewService iWebViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        // Returns false only when the context or the web view service is missing. Once the page is
        // requested the result is true, whatever happens to the page later.
        if (context == null || iWebViewService == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putString("from_source", "rn-android");
        // Turns the orientation name into the int stored under "orientation": "sensorLandscape"
        // gives 1, "sensorPortrait" gives 2, and null, empty or any other name gives 0.
        int orientation_version = 0;
        if (!TextUtils.isEmpty(orientation)) {
            if (orientation.equals("sensorLandscape")) {
                orientation_version = 1;
            } else if (orientation.equals("sensorPortrait")) {
                orientation_version = 2;
            }
        }

        bundle.putInt("orientation", orientation_version);
        // For binding pages the current role and server ids are appended as query parameters. For
        // example, a url with query a=1 becomes a=1&role_id=R&server_id=S. Apart from the URL,
        // this call is the same as the one in the else branch.
        if (isBinding) {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            String role_id = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getRoleId();
            String server_id = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getServerId();
            builder.appendQueryParameter("role_id", role_id);
            builder.appendQueryParameter("server_id", server_id);
            iWebViewService.showWebViewWithCallback(context, "", builder.build().toString(), bundle,
                    new IExitWebViewCallback() {
                        @Override
                        public void onExit() {
                            // When the web view closes, the game receives a window_status_change
                            // close event through sendMessageToGame.
                            Map map = new HashMap();
                            map.put("operation", "close");
                            map.put("data", "");
                            // page_type is 1 without an in-game id and 2 with one. The same value
                            // is stored under both pageType and page_type.
                            int page_type = TextUtils.isEmpty(ingameId) ? 1 : 2;
                            map.put("pageType", page_type);
                            map.put("page_type", page_type);
                            map.put("ingame_id", ingameId);
                            map.put("desc", "rnH5Close");
                            map.put("type", 1);
                            sendMessageToGame("window_status_change", map, "");
                        }
                    }, new IWebViewErrorCodeCallback() {
                        @Override
                        public void onErrorResponse(GSDKError error) {

                        }
                    });
        } else {
            iWebViewService.showWebViewWithCallback(context, "", url, bundle,
                    new IExitWebViewCallback() {
                        @Override
                        public void onExit() {
                            Map map = new HashMap();
                            map.put("operation", "close");
                            map.put("data", "");
                            // Same close payload as the binding branch. Only the URL that was
                            // opened differs.
                            int page_type = TextUtils.isEmpty(ingameId) ? 1 : 2;
                            map.put("pageType", page_type);
                            map.put("page_type", page_type);
                            map.put("ingame_id", ingameId);
                            map.put("desc", "rnH5Close");
                            map.put("type", 1);
                            sendMessageToGame("window_status_change", map, "");
                        }
                    }, new IWebViewErrorCodeCallback() {
                        @Override
                        public void onErrorResponse(GSDKError error) {

                        }
                    });
        }
        return true;
    }

    @Override
    public String getServerDeviceIdAgent() {
        // Returns the same device id as getServerDeviceId.
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
    }

    @Override
    public void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity result is forwarded only when a share service is registered. Otherwise it
        // is dropped.
        if (ModuleManager.INSTANCE.getService(IShareService.class) != null) {
            ModuleManager.INSTANCE.getService(IShareService.class).handleShareResultOnActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onShareStart(Activity activity, Map<String, Object> shareParams, ShareEventCallback callback) {

    }

    @Override
    public void logSceneStart(Map<String, Object> reportMap) {
        GPMUtils.logSceneStart(reportMap);
    }

    @Override
    public void logSceneEnd() {
        GPMUtils.logSceneEnd();
    }

    @Override
    public String getAccessToken() {
        IGameSdkConfigService iGameSdkConfigService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        // Returns "" when the config service is missing. getGumihoConstantParams sends this value
        // as access_token.
        return iGameSdkConfigService != null ? iGameSdkConfigService.getAccessToken() : "";
    }

    @Override
    public Map<String, Object> getCommonParams() {
        Map<String, Object> infoMap = new HashMap<>();

        // rnisrealmodel carries the raw int from isEmulator(). getGumihoConstantParams also adds a
        // boolean is_emulator.
        infoMap.put("rnisrealmodel", isEmulator());

        //gumiho_version
        String gumihoVersion = getGumihoVersion();
        if (!TextUtils.isEmpty(gumihoVersion)) {
            infoMap.put("gumiho_version", gumihoVersion);
        }

        //gumiho_gpu gumiho_ram gumiho_cpu game_id
        IGPMService stat = ModuleManager.INSTANCE.getService(IGPMService.class);
        ICoreInternalService coreStat = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        //gpu
        if (TextUtils.isEmpty(gumiho_gpu)) {
            gumiho_gpu = "unknown";
        }
        //ram
        if (TextUtils.isEmpty(gumiho_ram) && stat != null) {
            gumiho_ram = stat.getRAMSize() + "";
        }
        if (TextUtils.isEmpty(gumiho_ram)) {
            gumiho_ram = "unknown";
        }
        //cpu
        if (TextUtils.isEmpty(gumiho_cpu) && stat != null) {
            gumiho_cpu = stat.getCPUModel();
        }
        // A null or empty CPU model also becomes "unknown". That placeholder is cached, so the
        // model is not asked for again.
        if (TextUtils.isEmpty(gumiho_cpu)) {
            gumiho_cpu = "unknown";
        }
        //gameid
        if (TextUtils.isEmpty(game_id) && coreStat != null) {
            game_id = coreStat.getGameId();
        }
        infoMap.put("gumiho_gpu", gumiho_gpu);
        infoMap.put("gumiho_ram", gumiho_ram);
        infoMap.put("gumiho_cpu", gumiho_cpu);
        // The device level is read fresh on every call rather than cached.
        infoMap.put("gumiho_conf_level", getDeviceLevel());
        infoMap.put("game_id", game_id);

        // server_id role_id
        if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class) != null) {
            infoMap.put("server_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getServerId());
            infoMap.put("role_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getRoleId());
        }

        // IRNEngineService is used without a null check, so it must be registered before this
        // method runs.
        String storeRegionDevice  = ModuleManager.INSTANCE.getService(IRNEngineService.class).
                getStoreRegionDevice(ModuleManager.INSTANCE.getAppContext());
        infoMap.put("store_region_user", ModuleManager.INSTANCE.getService(IRNEngineService.class).getStoreRegionUser());
        infoMap.put("store_region_device", storeRegionDevice);

        return infoMap;
    }

    @Override
    public Map<String, Object> getGumihoConstantParams() {

        // Starts from getCommonParams and layers more keys on top. Later puts replace earlier
        // ones, so keys set below win over both the common params and any app log params with the
        // same name.
        Map<String, Object> mapParams = getCommonParams();

        //appLog配置
        IAppLogService appLogService = ModuleManager.INSTANCE.getService(IAppLogService.class);

        if (appLogService != null) {
            //获取applog公参
            HashMap<String, String> appLogMap = new HashMap<>();
            // App log common params are copied in as strings, and only when that service exists.
            appLogService.putCommonParams(appLogMap, false);
            mapParams.putAll(appLogMap);
        }

        mapParams.put("access_token", getAccessToken());
        mapParams.put("server_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getServerId());
        mapParams.put("role_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getRoleId());
        mapParams.put("role_name", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getRoleName());
        mapParams.put("secret_uid", RNEngineBridgeDiff.getAwemeSecPlatformUid());
        mapParams.put("open_udid", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
        mapParams.put("device_id", getServerDeviceId());
        // is_emulator is true only when isEmulator() returns exactly 1.
        mapParams.put("is_emulator", 1 == isEmulator());
        mapParams.put("device_type", Build.MODEL);
        mapParams.put("device_platform", "android");
        mapParams.put("os", "android");
        mapParams.put("device_brand", Build.BRAND);
        mapParams.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
        mapParams.put("os_version", String.valueOf(Build.VERSION.RELEASE));

        // Resolution and dpi are read from the app context, which must be non-null here.
        // ICoreInternalService and its SDK config, used below, must also be present.
        mapParams.put("resolution", UIUtils.getScreenResolution(getAppContext()));
        mapParams.put("dpi", String.valueOf(UIUtils.getDpi(getAppContext())));
        mapParams.put("host_location", getServerRegion());
        // The environment string is lowercased before it is stored.
        mapParams.put("host_env", ModuleManager.INSTANCE.getService(ICoreInternalService.class).getEnv().toLowerCase());
        mapParams.put("app_id", getAppID());
        mapParams.put("app_name", ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().appName);
        mapParams.put("app_version", getAppVersionName(getAppContext()));
        mapParams.put("app_package", getAppContext().getPackageName());

        // game_id is fetched again only when getCommonParams left it empty. This lookup does not
        // check the core service for null.
        if (TextUtils.isEmpty(game_id)) {
            game_id = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getGameId();
        }
        mapParams.put("game_id", game_id);
        mapParams.put("sdk_version", getSDKVersion());
        // Joins the language and country of the default locale, e.g. "en_US". If the locale has no
        // country, the result ends with an underscore, as in "en_".
        mapParams.put("sdk_language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        mapParams.put("gumiho_version", getGumihoVersion());

        mapParams.put("channel", getChannel());
        mapParams.put("channel_op", getChannelOp());
        mapParams.put("sdk_open_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
        // friend_role_id, friend_uid and server_region are read from BRNManager.newInstance() on
        // each line.
        mapParams.put("friend_role_id", BRNManager.newInstance().getHostRoleID());
        mapParams.put("friend_uid", BRNManager.newInstance().getHostOpenID());
        mapParams.put("server_region", BRNManager.newInstance().getServerRegion());
        mapParams.put("rnisrealmodel", isEmulator());
        // rn_support is sent as the string "1" or "0", not as a boolean.
        mapParams.put("rn_support", ModuleManager.INSTANCE.getService(IRNEngineService.class).isRNSupported() ? "1" : "0");
        mapParams.put("all_bundle_version", GeckoListener.getAllBundleVersions());
        mapParams.put("language", Locale.getDefault().getLanguage());
        // Only intl_info is taken from the network service's common params for "gumiho". Any other
        // keys it adds are discarded, and a missing key or missing service yields "".
        HashMap<String, String> intlParams = new HashMap<>();
        INetService netService = ModuleManager.INSTANCE.getService(INetService.class);
        if (netService != null) {
            netService.addCommonParams("gumiho", false, intlParams);
        }
        if (intlParams.containsKey("intl_info")) {
            mapParams.put("intl_info", intlParams.get("intl_info"));
        } else {
            mapParams.put("intl_info", "");
        }

        return mapParams;
    }

    @Override
    public Bundle getCommonRiskInfo() {
        return null;
    }

    @Override
    public Bundle getCommonDeviceInfo() {
        // Fills the same static cache as getCommonParams, so whichever of the two runs first
        // decides the values both report.
        Bundle mapParams = new Bundle();
        IGPMService stat = ModuleManager.INSTANCE.getService(IGPMService.class);
        //gpu
        if (TextUtils.isEmpty(gumiho_gpu)) {
            gumiho_gpu = "unknown";
        }
        //ram
        if (TextUtils.isEmpty(gumiho_ram) && stat != null) {
            gumiho_ram = stat.getRAMSize() + "";
        }
        if (TextUtils.isEmpty(gumiho_ram)) {
            gumiho_ram = "unknown";
        }
        //cpu
        if (TextUtils.isEmpty(gumiho_cpu) && stat != null) {
            gumiho_cpu = stat.getCPUModel();
        }
        if (TextUtils.isEmpty(gumiho_cpu)) {
            gumiho_cpu = "unknown";
        }
        mapParams.putString("gumiho_gpu", gumiho_gpu);
        mapParams.putString("gumiho_ram", gumiho_ram);
        mapParams.putString("gumiho_cpu", gumiho_cpu);
        mapParams.putString("gumiho_conf_level", getDeviceLevel());
        return mapParams;
    }

    @Override
    public String getChannel() {
        String channel = null;
        IMainInternalService iMainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (iMainInternalService != null) {
            // Returns null when the main service is missing. Its SDK config is assumed to be
            // non-null.
            channel = iMainInternalService.getSdkConfig().channel;
        }
        return channel;
    }

    @Override
    public String getChannelOp() {
        String channelOp = null;
        IMainInternalService iMainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (iMainInternalService != null) {
            // Same null rule as getChannel: no main service gives null.
            channelOp = iMainInternalService.getSdkConfig().getChannelOp();
        }
        return channelOp;
    }

    @Override
    public String getGumihoHost() {
        return ChannelConstants.GSDK_SERVER_URL;
    }

    @Override
    public int[] getFPSflag() {
        // When there is no base service instance, both flags default to 0.
        if (ReactEngineBaseService.getInstance() != null) {
            return ReactEngineBaseService.getFPSflag();
        }
        return new int[]{0, 0};
    }

    @Override
    public String getDefinedPackageName() {
        // Returns an empty string rather than null when no app context is available.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null) {
            return ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getPackageName();
        }
        return "";
    }

    @Override
    public <T> T createRetrofit(Class<T> service) {
        // Asks the Retrofit service for an instance rooted at the server URL constant and creates
        // the interface from it. The result is cast to the requested type without a check.
        return (T) ModuleManager.INSTANCE.getService(IRetrofitService.class).
                createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).
                create(service);
    }

    @Override
    public <T> NetworkRequest requestNetwork(final boolean isPost, final boolean isFormBody, final String url,
                                             final Map<String, Object> getBodyParams, final Map<String, String> formBodyParams,
                                             final Map<String, Object> requestHeader, final Class<T> clazz,
                                             final Object obj, Map<String, String> commonParams, String jsonBody,
                                             boolean isNewApi, boolean needCommonParams) {
        Call<String> call = null;
        // There are two request styles. With needCommonParams, commonParams become headers and
        // BRNManager's common params are added, while requestHeader and getBodyParams go unused.
        // Without it, the V2 endpoints take requestHeader and the body or query map directly, and
        // commonParams is ignored.
        if (needCommonParams) {
            List<Header> header = null;
            if (commonParams != null) {
                header = new ArrayList();
                Set<Map.Entry<String,String>> requestHeaderEntry = commonParams.entrySet();
                // Each entry becomes one Header, and keys and values must be Strings or the casts
                // throw. A null commonParams leaves header null.
                for (Map.Entry entry : requestHeaderEntry) {
                    Header singleHeader = new Header((String)entry.getKey() , (String)entry.getValue());
                    header.add(singleHeader);
                }
            }
            if (isPost) {
                // isFormBody matters only in this branch. The V2 POST below always sends
                // formBodyParams.
                if (isFormBody) {
                    call = createRetrofit(IRnEngineNetworkApi.class)
                            .getRequestPost(true, url, header,
                                    formBodyParams, null, BRNManager.newInstance().getCommonParams());
                } else {
                    // A null or empty jsonBody is sent as an empty JSON-typed body.
                    if (TextUtils.isEmpty(jsonBody)) {
                        jsonBody = "";
                    }
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            jsonBody);
                    call = createRetrofit(IRnEngineNetworkApi.class)
                            .getRequestPostJSON(true, url, header,
                                    requestBody, null, BRNManager.newInstance().getCommonParams());
                }
            } else {
                // The GET passes null for both the query map and the request context.
                call = createRetrofit(IRnEngineNetworkApi.class)
                        .getRequestGet(true, url, null,
                                header, null, BRNManager.newInstance().getCommonParams());
            }
        } else {
            if (isPost) {
                call = createRetrofit(IRnEngineNetworkApi.class)
                        .getRequestPostV2(url, formBodyParams,
                                requestHeader);
            } else {
                call = createRetrofit(IRnEngineNetworkApi.class)
                        .getRequestGetV2(url, getBodyParams,
                                requestHeader);
            }
        }

        // Returns the Call wrapped together with the response class. Nothing in this method runs
        // the request.
        return new ReactTTNetRequest<>(call, clazz);
    }

    @Override
    public <T> NetworkRequest requestNetworkWithTimeout(boolean isPost, boolean isFormBody, String url,
                                                        Map<String, Object> getBodyParams, Map<String, String> formBodyParams,
                                                        Map<String, Object> requestHeader, Class<T> clazz,
                                                        Object obj, Map<String, String> commonParams, String jsonBody,
                                                        boolean isNewApi, boolean needCommonParams, HashMap timeout) {
        Call<String> call = null;
        // requestContext stays null when no timeout map is given.
        RequestContext requestContext = null;
        List<Header> header = null;
        // Each timeout key is optional. Any value present must be a Double and is truncated by
        // longValue, e.g. 1500.7 becomes 1500. normal_timeout fills socket_connect_timeout.
        if (timeout != null) {
            requestContext = new RequestContext();
            if (timeout.containsKey("normal_timeout")) {
                requestContext.socket_connect_timeout = ((Double) timeout.get("normal_timeout")).longValue();
            }
            if (timeout.containsKey("socket_read_timeout")) {
                requestContext.socket_read_timeout = ((Double) timeout.get("socket_read_timeout")).longValue();
            }
            if (timeout.containsKey("socket_write_timeout")) {
                requestContext.socket_write_timeout = ((Double) timeout.get("socket_write_timeout")).longValue();
            }
            if(timeout.containsKey("protect_timeout")) {
                requestContext.protect_timeout = ((Double) timeout.get("protect_timeout")).longValue();
            }

        }
        // Same branching as requestNetwork, but the request context reaches only the common-params
        // calls. The V2 calls below do not receive the timeouts.
        if (needCommonParams) {
            if (commonParams != null) {
                header = new ArrayList();
                Set<Map.Entry<String, String>> requestHeaderEntry = commonParams.entrySet();
                for (Map.Entry entry : requestHeaderEntry) {
                    Header singleHeader = new Header((String) entry.getKey(), (String) entry.getValue());
                    header.add(singleHeader);
                }
            }
            if (isPost) {
                if (isFormBody) {
                   call = createRetrofit(IRnEngineNetworkApi.class)
                            .getRequestPost(true, url, header,
                                    formBodyParams, requestContext, BRNManager.newInstance().getCommonParams());
                } else {
                    if (TextUtils.isEmpty(jsonBody)) {
                        jsonBody = "";
                    }
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            jsonBody);
                    call = createRetrofit(IRnEngineNetworkApi.class)
                            .getRequestPostJSON(true, url, header,
                                    requestBody, requestContext, BRNManager.newInstance().getCommonParams());
                }
            } else {
                call = createRetrofit(IRnEngineNetworkApi.class)
                        .getRequestGet(true, url, null,
                                header, requestContext, BRNManager.newInstance().getCommonParams());
            }
        } else {
            if (isPost) {
                call = createRetrofit(IRnEngineNetworkApi.class)
                        .getRequestPostV2(url, formBodyParams,
                                requestHeader);
            } else {
                call = createRetrofit(IRnEngineNetworkApi.class)
                        .getRequestGetV2(url, getBodyParams,
                                requestHeader);
            }
        }

        return new ReactTTNetRequest(call, clazz);
    }

    @Override
    public String[] getVersionCode(String url, String packageName) {
        return RNEngineService.getVersionCode(url, packageName);
    }

    @Override
    public boolean astcSupport() {
        return false;
    }

    @Override
    public boolean downloadPackage(List<String> packages) {
        return false;
    }

    @Override
    public int getMemoryLevel() {
        // Assumes the core service is registered.
        return ModuleManager.INSTANCE.getService(ICoreInternalService.class).getMemoryLevel();
    }

    /**
     * 获取应用版本名称 version name
     *
     * @param context 上下文
     */
    private static String getAppVersionName(Context context) {
        // A NameNotFoundException is printed, and the method returns "" instead of a version name.
        try {
            return context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

}
