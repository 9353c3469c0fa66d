package com.bytedance.ttgame.module.webview;

import gsdk.impl.webview.DEFAULT.WebViewActivity;

/**
 * The web view activity for the main process; it keeps the orientation that the app declares for it.
 */
public class CustomMainByteWebActivity extends WebViewActivity {
}
