/*
 * Exposes three JavaScript bridge methods: onPageVisible, onPageInvisible and onPageStateChange.
 * Each one logs a webview_openjs event tagged with its own formatted method name. None reads its
 * bridge context except to pass it to PatchProxy, and each returns early when PatchProxy yields a
 * result. Errors from building the JSON or sending the event are caught and printed, so the bridge
 * call returns normally.
 */
package gsdk.impl.webview.DEFAULT;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

import tracking.WebViewEventTracker;

/**
 * 页面可见性开关的 JSB
 */
public class PageVisibilityBridge {

    /**
     * Static redirect handle shared by every PatchProxy.proxy call in this class, so it affects
     * all instances at once.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The annotation value is the name JavaScript uses to reach this method.
     */
    @BridgeMethod("onPageVisible")
    public void onPageVisible(@BridgeContext com.bytedance.sdk.bridge.model.d_2 bridgeContext) {
        // A non-null result means the call was redirected, and the logging below is skipped.
        if (PatchProxy.proxy(new Object[]{bridgeContext}, this, patchRedirect, false, "68a5172e3790bea22d2c930149d9b737") != null) {
            return;
        }
        try {
            final JSONObject logExtra = new JSONObject();
            logExtra.put("method_name", WebViewEventTracker.formatMethodName("onPageVisible"));
            WebViewEventTracker.sendEvent("webview_openjs", logExtra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @BridgeMethod("onPageInvisible")
    public void onPageInvisible(@BridgeContext com.bytedance.sdk.bridge.model.d_2 bridgeContext) {
        if (PatchProxy.proxy(new Object[]{bridgeContext}, this, patchRedirect, false, "a2f1bb3f0d4a19044d1889b01c1e072e") != null) {
            return;
        }
        try {
            final JSONObject logExtra = new JSONObject();
            logExtra.put("method_name", WebViewEventTracker.formatMethodName("onPageInvisible"));
            WebViewEventTracker.sendEvent("webview_openjs", logExtra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @BridgeMethod("onPageStateChange")
    public void onPageStateChange(@BridgeContext com.bytedance.sdk.bridge.model.d_2 bridgeContext) {
        if (PatchProxy.proxy(new Object[]{bridgeContext}, this, patchRedirect, false, "a92cc060f00a7e1752addfdd73a1fc77") != null) {
            return;
        }
        try {
            final JSONObject logExtra = new JSONObject();
            logExtra.put("method_name", WebViewEventTracker.formatMethodName("onPageStateChange"));
            WebViewEventTracker.sendEvent("webview_openjs", logExtra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
