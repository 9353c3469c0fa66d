/*
 * Serves utility requests from a React Native layer, such as toasts, AES encryption and
 * decryption, bundle update checks, clearing the Fresco cache, opening web views, URLs, account
 * panels or game pages, and messages to Unity. Most methods follow one pattern: log the start with
 * BridgeLogUtil, check inputs, do the work, answer through IRNCallback with onSuccess or
 * onError("-1", text), then log the end. Log tags are built from the name given by setName, so
 * setName should run first; otherwise getName returns null and tags start with "null". Work that
 * touches views is posted with runOnUiThread, so its callback can fire after the method has
 * returned and after reportEnd is logged.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.react.framework.core.BRNBundleManager;
import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.rn.RNEngineBridgeDiff;
import com.bytedance.ttgame.module.rn.RNEngineService;
import com.bytedance.ttgame.module.rn.ReactEngineBaseService;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.IRNPageListener;
import com.bytedance.ttgame.module.rn.market.UnityRegisterManager;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils;
import com.facebook.react.modules.fresco.FrescoModule;

import java.util.HashMap;
import java.util.Map;

public class RNUtils implements IUtilsInterface {

    /**
     * Holds the name from setName; it is used only as the prefix of log tags.
     */
    private String MODULE_NAME;

    @Override
    public void toast(final String request, final Activity currentActivity, final IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "-toast", request);
        // Empty and null text are both rejected before the activity check, so a null activity with
        // empty text reports "request is empty".
        if (TextUtils.isEmpty(request)) {
            callback.onError("-1", "request is empty");
            return;
        }
        if (currentActivity == null) {
            callback.onError("-1", "activity is null");
            return;
        }
        // The toast and onSuccess run later on the UI thread, so reportEnd below is usually logged
        // before the toast is shown.
        currentActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(currentActivity, request, Toast.LENGTH_SHORT).show();
                callback.onSuccess(true);
            }
        });
        BridgeLogUtil.reportEnd(getName() + "-toast", request);
    }

    @Override
    public void getCommonRiskInfo(IRNCallback callback) {

    }

    @Override
    public void checkBundlePackages(IRNCallback callback) {

        BridgeLogUtil.reportBegin(getName() + "-checkBundlePackages", "");
        // The callback gets "1" as soon as checkupdate returns, so it only means the check was
        // started and carries no update result.
        BRNBundleManager.checkupdate(null, RNEngineService.isNewVersion(), false);
        callback.onSuccess("1");
        BridgeLogUtil.reportEnd(getName() + "-checkBundlePackages", "");
    }

    @Override
    public void aesEncrypt(String rnRequest, IRNCallback callback) {
        // Only null is rejected; an empty string still goes to AesCbcUtils.
        if (rnRequest == null) {
            BridgeLogUtil.reportError(getName() + "-aesEncrypt", "", "params is null");
            callback.onError("-1", "rnRequest is null");
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-aesEncrypt", rnRequest);
        try {
            callback.onSuccess(AesCbcUtils.encrypt(rnRequest));
        } catch (Exception e) {
            BridgeLogUtil.reportError(getName() + "-aesEncrypt", rnRequest, "encode fail");
            callback.onError("-1", "encode fail");
        }
        BridgeLogUtil.reportEnd(getName() + "-aesEncrypt", rnRequest);
    }

    @Override
    public void aesDecrypt(String rnRequest, IRNCallback callback) {
        if (rnRequest == null) {
            callback.onError("-1", "rnRequest is null");
            BridgeLogUtil.reportError(getName() + "-aesDecrypt", "", "params is null");
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-aesDecrypt", rnRequest);
        try {
            callback.onSuccess(AesCbcUtils.decrypt(rnRequest));
        } catch (Exception e) {
            BridgeLogUtil.reportError(getName() + "-aesDecrypt", rnRequest, "decode fail");
            callback.onError("-1", "decode fail");
        }
        BridgeLogUtil.reportEnd(getName() + "-aesDecrypt", rnRequest);
    }

    @Override
    public void getDeviceLevel(IRNCallback callback) {
        // Answers straight from the shared base service with no logging or input checks.
        callback.onSuccess(ReactEngineBaseService.getInstance().getDeviceLevel());
    }

    @Override
    public void clearFrescoMemory(IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "clearFrescoMemory", "");
        try {
            // Success is reported only if clearing returns without throwing; neither path logs
            // reportEnd.
            FrescoModule.clearMemoryCache();
            callback.onSuccess(true);
        } catch (Exception e) {
            callback.onError("-1", "clear fail");
        }
    }

    @Override
    public void setName(String name) {
        this.MODULE_NAME = name;
    }

    public String getName() {
        return MODULE_NAME;
    }

    @Override
    public void sendMessageToUnity(String action, HashMap params, String message, final Activity activity, final IRNCallback callback) {
        if (TextUtils.isEmpty(action)) {
            callback.onError("-1", "action is null");
            BridgeLogUtil.reportError(getName() + "-sendMessageToUnity", "", "action is null");
            return;
        }
        // The log text is built before params is defaulted, so null params show as an empty value;
        // a null message appears as "null".
        final String requestData = "action:" + action + "&params:" + (params != null ? params.toString() : "") + "&message:" + message;

        BridgeLogUtil.reportBegin(getName() + "-sendMessageToUnity", requestData);

        if (params == null) {
            // An empty map replaces null so produceMessage always gets a map.
            params = new HashMap();
        }

        // The lambda needs an effectively final variable, and params is reassigned above, so a
        // copy is taken here.
        final HashMap finalParams = params;
        if (activity == null) {
            BridgeLogUtil.reportError(getName() + "-sendMessageToUnity", requestData, "activity is null");
            callback.onError("-1", "activity is null");
            return;
        }
        activity.runOnUiThread(() -> {
            // The last argument to produceMessage is always an empty string here.
            UnityRegisterManager.notifyUnityListener(UnityRegisterManager.produceMessage(action, finalParams, message, ""));
            callback.onSuccess(true);
        });
        BridgeLogUtil.reportEnd(getName() + "-sendMessageToUnity", requestData);
    }

    @Override
    public void openWebView(HashMap params, Activity activity, IRNCallback callback) {

        if (params == null) {
            BridgeLogUtil.reportError(getName() + "-openWebView", "", "params is null");
            callback.onError("-1", "openWebViewFail");
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-openWebView", params.toString());

        // Without a "url" key the method reports the failure after reportBegin, with no reportEnd.
        if (!params.containsKey("url")) {
            callback.onError("-1", "openWebViewFail");
            return;
        }
        // Title and url are read through RNSafeMapUtils, and only "url" must be present as a key.
        String title = RNSafeMapUtils.getString(params, "title");
        String url = RNSafeMapUtils.getString(params, "url");
        int orientation = 0;
        if (params.containsKey("orientation")) {
            Object orientationValue = params.get("orientation");
            // Only Integer and Double values are used, and a Double is truncated, so 2.7 becomes
            // 2; any other type, or a missing key, leaves orientation at 0.
            if (orientationValue instanceof Integer) {
                orientation = (int) orientationValue;
            } else if (orientationValue instanceof Double) {
                orientation = (int) ((double) orientationValue);
            }
        }
        Bundle bundle = new Bundle();
        // These bundle extras go to showWebView; "from_source" is always "rn-android".
        bundle.putString("from_source", "rn-android");
        bundle.putInt("orientation", orientation);

        // The web view opens only when the service is registered and an activity is available;
        // otherwise an error is reported to JS.
        if (ModuleManager.INSTANCE.getService(IWebViewService.class) != null && activity != null) {
            // The service is looked up again here instead of reusing the result of the null check.
            ModuleManager.INSTANCE.getService(IWebViewService.class).showWebView(activity, title, url, bundle);
            callback.onSuccess(true);
        } else {
            callback.onError("-1", "openWebViewFail");
        }
        BridgeLogUtil.reportEnd(getName() + "-openWebView", params.toString());
    }

    @Override
    public void openAccountManagementPanel(Activity activity, IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "-openAccountManagementPanel", "");
        // Stays false when there is no activity, so the end log then shows "openResult：false".
        boolean openResult = false;
        if (activity != null) {
            openResult = RNEngineBridgeDiff.openAccountManagementPanel(activity);
            callback.onSuccess(openResult);
        } else {
            callback.onError("-1", "openFail");
        }
        BridgeLogUtil.reportEnd(getName() + "-openAccountManagementPanel", "openResult：" + openResult);
    }

    @Override
    public void openUrl(String url, Activity activity, IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "-openUrl", url);
        // Both a missing activity and an empty url take the error branch, which logs reportError
        // in place of reportEnd.
        if (activity != null && !TextUtils.isEmpty(url)) {
            activity.runOnUiThread(() -> {
                // The service lookup and the market call happen on the UI thread; the callback
                // gets 1 after appOpenMarketUrl returns.
                ModuleManager.INSTANCE.getService(IRNEngineService.class).appOpenMarketUrl(activity, url);
                callback.onSuccess(1);
            });
            BridgeLogUtil.reportEnd(getName() + "-openUrl", url);
        } else {
            BridgeLogUtil.reportError(getName() + "-openUrl", url, "params is null");
            callback.onError("-1", "openUrlFail");
        }
    }

    @Override
    public void jumpPage(HashMap params, Activity activity, IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "-jumpPage", "");
        if (activity == null) {
            BridgeLogUtil.reportError(getName() + "-jumpPage", "", "activity is null");
            callback.onError("-1", "jumpPage");
            return;
        }

        // At least one of the keys "in_game_id" or "url" must be present; their values are checked
        // further down.
        if (params == null || (!params.containsKey("in_game_id") && !params.containsKey("url"))) {
            BridgeLogUtil.reportError(getName() + "-jumpPage", "", "activity is null");
            callback.onError("-1", "jumpPageFail");
            return;
        }

        String gameLink = "";
        if (params.containsKey("url")) {
            gameLink = (String) params.get("url");
        }

        String gameLinkFromID = "";
        if (params.containsKey("in_game_id")) {
            gameLinkFromID = (String) params.get("in_game_id");
            // A non-empty url wins. The id is turned into a link only when url is empty, so {url:
            // "", in_game_id: "abc"} sets gameLink to getUrlByinGameID("abc").
            if (!TextUtils.isEmpty(gameLinkFromID) && TextUtils.isEmpty(gameLink)) {
                gameLink = RNEngineService.getUrlByinGameID(gameLinkFromID);
            }
        }

        // The call goes on if either value is non-empty, so a non-empty id passes even when its
        // lookup gives an empty link.
        if (TextUtils.isEmpty(gameLinkFromID) && TextUtils.isEmpty(gameLink)) {
            BridgeLogUtil.reportError(getName() + "-jumpPage", "", "both ingameID and url are null");
            callback.onError("-1", "jumpPage");
            return;
        }

        // Defaults to an empty map when "params" is missing; if present, its value must be a
        // HashMap.
        Map pageParams = new HashMap();

        if (params.containsKey("params")) {
            pageParams = (HashMap) params.get("params");
        }

        final String finalGameLink = gameLink;
        final String finalGameLinkFromID = gameLinkFromID;
        final Map finalPageParams = pageParams;
        activity.runOnUiThread(() -> {
            // Both the resolved link and the raw id are passed, along with a listener that turns
            // page events into callback results.
            ModuleManager.INSTANCE.getService(IRNEngineService.class).appOpenMarketUrl(activity,
                    finalGameLink,
                    finalGameLinkFromID,
                    finalPageParams, new IRNPageListener() {
                        @Override
                        public void onWindowCreated(String windowId) {
                            // onWindowCreated and onPageCreated both report success, so one jump
                            // can call onSuccess(1) twice.
                            callback.onSuccess(1);
                        }

                        @Override
                        public void onPageCreated() {
                            callback.onSuccess(1);
                        }

                        @Override
                        public void onFailed(String code) {
                            // Failure codes are dropped; JS receives "-1" with an empty message.
                            callback.onError("-1", "");
                        }

                        @Override
                        public void onMessage(String state, String appName, HashMap<String, Object> message, String needShowAlert) {
                        }

                        @Override
                        public void onNetworkError(GSDKError gsdkError) {
                            // Network errors are reported the same way as onFailed, and the
                            // GSDKError details are not passed on.
                            callback.onError("-1", "");
                        }

                        @Override
                        public void onClose(String status, String res) {

                        }
                    });
        });
        // Logged when the jump has been queued, before any listener result arrives.
        BridgeLogUtil.reportEnd(getName() + "-jumpPage", "");
    }
}
