// Stand-in for the vendor JS bridge's call context (an obfuscated name there): the page's web view
// and the parameters that the page passed.
package com.bytedance.sdk.bridge.model;

import android.webkit.WebView;

import org.json.JSONObject;

public class d_2 {
    public final WebView webView;
    public final JSONObject params;

    public d_2(WebView webView, JSONObject params) {
        this.webView = webView;
        this.params = params;
    }
}
