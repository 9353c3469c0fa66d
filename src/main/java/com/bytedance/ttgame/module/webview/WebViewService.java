package com.bytedance.ttgame.module.webview;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bytedance.sdk.bridge.BridgeRegistry;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback;
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewService;

import gsdk.impl.webview.DEFAULT.ActivityTracker;
import gsdk.impl.webview.DEFAULT.PageVisibilityBridge;
import gsdk.impl.webview.DEFAULT.WebAidlCallbackManager;
import gsdk.impl.webview.DEFAULT.WebViewActivity;

/**
 * The web view module: opens WebViewActivity on the page's url and title, with the game's config
 * (e.g. "orientation", "from_source") as its extras, and registers the module's JS bridge methods.
 * The exit callback hears the last web view activity go; the error callback hears the page's load
 * error, which the web container reports as the action "pageError" (code: the WebView's error
 * code, data: its description).
 */
public class WebViewService implements IWebViewService {
    public static final IGLogService logUtil = ModuleManager.getService(IGLogService.class);

    private static Object dataDirectorySuffix;
    private static boolean detachedProcessEnabled;
    private static IWebViewErrorCodeCallback errorCallback;

    public WebViewService() {
        BridgeRegistry.register(new PageVisibilityBridge());
    }

    public static IGLogService logger() {
        return logUtil;
    }

    /**
     * The stored suffix of the web view's data directory (false when none is stored).
     */
    public static void initPreferences(Object suffix) {
        dataDirectorySuffix = suffix;
    }

    /**
     * Whether the app declares the web view's own process (CustomByteWebActivity in a "webview" process).
     */
    public static boolean hasDetachedProcessOption() {
        Context context = ModuleManager.getAppContext();
        try {
            String process = context.getPackageManager()
                    .getActivityInfo(new ComponentName(context, CustomByteWebActivity.class), 0).processName;
            return process != null && process.contains("webview");
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void setDetachedProcessEnabled(boolean enabled) {
        detachedProcessEnabled = enabled;
    }

    public static boolean isDetachedProcess() {
        return detachedProcessEnabled;
    }

    @Override
    public void showWebView(Activity activity, String title, String url) {
        showWebView(activity, title, url, null);
    }

    @Override
    public void showWebView(Activity activity, String title, String url, Bundle extras) {
        open(activity, title, url, extras, null, null);
    }

    @Override
    public void showWebViewWithCallback(Activity activity, String title, String url, Bundle extras,
                                        IExitWebViewCallback exitCallback, IWebViewErrorCodeCallback errorCallback,
                                        IExecuteCustomCallback customCallback) {
        open(activity, title, url, extras, exitCallback, errorCallback);
    }

    @Override
    public void showWebViewWithCallback(Context context, String title, String url, Bundle extras,
                                        IExitWebViewCallback exitCallback, IWebViewErrorCodeCallback errorCallback) {
        open(context, title, url, extras, exitCallback, errorCallback);
    }

    private static void open(Context context, String title, String url, Bundle extras,
                             IExitWebViewCallback exit, IWebViewErrorCodeCallback error) {
        logUtil.d("gsdk_webview_service", "open " + title + ": " + url);
        ActivityTracker.exitCallback = exit;
        errorCallback = error;
        Intent intent = new Intent(context, WebViewActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent.putExtra("url", url).putExtra("title", title));
    }

    @Override
    public void handleWebSyncAction(Activity activity, int code, String action, Object data) {
        logUtil.d("gsdk_webview_service", "web action " + action + " " + code);
        if ("shareActivityFinish".equals(action)) {
            WebAidlCallbackManager.instance().onShareFinished(code, data);
        } else if ("pageError".equals(action) && errorCallback != null) {
            errorCallback.onErrorResponse(new GSDKError(code, String.valueOf(data)));
        }
    }
}
