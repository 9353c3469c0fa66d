// Stand-in for the vendor game SDK's web view service interface.
package com.bytedance.ttgame.module.webview.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IWebViewService extends IModuleApi {
    void showWebView(Activity activity, String title, String url);

    void showWebView(Activity activity, String title, String url, Bundle extras);

    void showWebViewWithCallback(Activity activity, String title, String url, Bundle extras,
                                 IExitWebViewCallback exitCallback, IWebViewErrorCodeCallback errorCallback,
                                 IExecuteCustomCallback customCallback);

    void showWebViewWithCallback(Context context, String title, String url, Bundle extras,
                                 IExitWebViewCallback exitCallback, IWebViewErrorCodeCallback errorCallback);

    /**
     * An action of the web container for the service (e.g. "shareActivityFinish"), with its code and data.
     */
    void handleWebSyncAction(Activity activity, int code, String action, Object data);
}
