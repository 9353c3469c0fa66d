package com.bytedance.ttgame.module.webview;

import gsdk.impl.webview.DEFAULT.WebViewActivity;

/**
 * The web view activity for the web view's own process; it keeps the orientation that the app
 * declares for it.
 */
public class CustomByteWebActivity extends WebViewActivity {
}
