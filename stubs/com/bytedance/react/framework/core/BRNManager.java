// Stand-in for the BRN framework's manager: it holds the host's extend callback and asks it for
// identity, common parameters, reports and network requests; the bundle source, executor and
// logger that the host installs are not used here. The role and server are the host's common
// parameters; the host (friend) role and user are those of the page opened last.
package com.bytedance.react.framework.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.react.framework.acitive.BRNActiveManager;
import com.bytedance.react.framework.model.ShareEventCallback;
import com.bytedance.ttgame.engine.network.NetworkRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BRNManager {
    private static final BRNManager INSTANCE = new BRNManager();

    private BRNExtendCallBack callBack;
    private String hostRoleID = "";
    private String hostOpenID = "";

    /**
     * What the host gives the framework.
     */
    public interface BRNExtendCallBack {
        void sendLog(String eventName, JSONObject jo);

        void sendLog(boolean isSync, String eventName, JSONObject jo);

        int isEmulator();

        String getDeviceLevel();

        String getRegisterCountry();

        String getGlobalVersion();

        String getSDKVersion();

        void sendMessageToGame(String event, Map eventData, String version);

        void pay(Activity activity, HashMap<String, Object> param, PayResultListener listener);

        boolean isSanbox();

        String getAppLanguage();

        boolean isLogin();

        void handleError(Exception e, Bundle bundle);

        void reportMonitor(String key, JSONObject jo, JSONObject jo1, JSONObject jo2);

        HashMap getCommonInfo();

        List<Map<String, Object>> getPrefetchImage();

        List<HashMap<String, Object>> getPrefetchData();

        boolean isDebug();

        String encrypt(String value);

        void sendMonitorCommonLog(JSONObject logData);

        int getBundleMode();

        int getServerRegion();

        boolean isBoe();

        boolean isCnFlavor();

        String getServerDeviceId();

        String getAppID();

        String getGumihoVersion();

        String getInstallId();

        Application getApplication();

        void postReactException(Exception e, HashMap remap);

        void logSceneEvent(String sceneName, String eventName);

        void logMemoryUsage();

        Context getApplicatonContext();

        void parserRoute(String route);

        Context getAppContext();

        boolean showWebView(Context context, String url, String ingameId, String orientation, boolean isBinding);

        String getServerDeviceIdAgent();

        void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data);

        void onShareStart(Activity activity, Map<String, Object> shareParams, ShareEventCallback callback);

        void logSceneStart(Map<String, Object> reportMap);

        void logSceneEnd();

        String getAccessToken();

        Map<String, Object> getCommonParams();

        Map<String, Object> getGumihoConstantParams();

        Bundle getCommonRiskInfo();

        Bundle getCommonDeviceInfo();

        String getChannel();

        String getChannelOp();

        String getGumihoHost();

        int[] getFPSflag();

        String getDefinedPackageName();

        <T> T createRetrofit(Class<T> service);

        <T> NetworkRequest requestNetwork(boolean isPost, boolean isFormBody, String url,
                                          Map<String, Object> getBodyParams, Map<String, String> formBodyParams,
                                          Map<String, Object> requestHeader, Class<T> clazz,
                                          Object obj, Map<String, String> commonParams, String jsonBody,
                                          boolean isNewApi, boolean needCommonParams);

        <T> NetworkRequest requestNetworkWithTimeout(boolean isPost, boolean isFormBody, String url,
                                                     Map<String, Object> getBodyParams, Map<String, String> formBodyParams,
                                                     Map<String, Object> requestHeader, Class<T> clazz,
                                                     Object obj, Map<String, String> commonParams, String jsonBody,
                                                     boolean isNewApi, boolean needCommonParams, HashMap timeout);

        String[] getVersionCode(String url, String packageName);

        boolean astcSupport();

        boolean downloadPackage(List<String> packages);

        int getMemoryLevel();
    }

    private BRNManager() {
    }

    public static BRNManager newInstance() {
        return INSTANCE;
    }

    public void setActiveActivtManager(BRNActiveManager manager) {
    }

    public void setExecutorServiceInterface(Object executor) {
    }

    public void setExtendCallBack(BRNExtendCallBack callBack) {
        this.callBack = callBack;
    }

    public void setLogger(Object logger) {
    }

    /**
     * The friend whose page was opened last (its "friend_role_id" and "friend_uid").
     */
    public void setHost(String roleId, String openId) {
        hostRoleID = roleId == null ? "" : roleId;
        hostOpenID = openId == null ? "" : openId;
    }

    public Context getApplicatonContext() {
        return callBack.getApplicatonContext();
    }

    public Context getAppContext() {
        return callBack.getAppContext();
    }

    public void sendMessageToGame(String event, Map data, String version) {
        callBack.sendMessageToGame(event, data, version);
    }

    public String getServerDeviceId() {
        return callBack.getServerDeviceId();
    }

    public String getGumihoVersion() {
        return callBack.getGumihoVersion();
    }

    public String getServerID() {
        return (String) callBack.getCommonParams().get("server_id");
    }

    public String getRoleID() {
        return (String) callBack.getCommonParams().get("role_id");
    }

    public String getRoleName() {
        return (String) callBack.getGumihoConstantParams().get("role_name");
    }

    public String getHostRoleID() {
        return hostRoleID;
    }

    public String getHostOpenID() {
        return hostOpenID;
    }

    public String getSDKVersion() {
        return callBack.getSDKVersion();
    }

    public String getAppID() {
        return callBack.getAppID();
    }

    public String getAccessToken() {
        return callBack.getAccessToken();
    }

    public String getChannelOp() {
        return callBack.getChannelOp();
    }

    public String getGumihoHost() {
        return callBack.getGumihoHost();
    }

    public int getServerRegion() {
        return callBack.getServerRegion();
    }

    public boolean isSanbox() {
        return callBack.isSanbox();
    }

    public Map<String, Object> getCommonParams() {
        return callBack.getCommonParams();
    }

    public Map<String, Object> getGumihoConstantParams() {
        return callBack.getGumihoConstantParams();
    }

    public void reportMonitor(String key, JSONObject category, JSONObject metric, JSONObject extra) {
        callBack.reportMonitor(key, category, metric, extra);
    }

    public void sendMonitorCommonLog(JSONObject logData) {
        callBack.sendMonitorCommonLog(logData);
    }

    public <T> NetworkRequest requestNetwork(boolean isPost, boolean isFormBody, String url,
                                             Map<String, Object> getBodyParams, Map<String, String> formBodyParams,
                                             Map<String, Object> requestHeader, Class<T> clazz, Object obj,
                                             Map<String, String> commonParams, String jsonBody, boolean isNewApi,
                                             boolean needCommonParams) {
        return callBack.requestNetwork(isPost, isFormBody, url, getBodyParams, formBodyParams, requestHeader, clazz,
                obj, commonParams, jsonBody, isNewApi, needCommonParams);
    }
}
