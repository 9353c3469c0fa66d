// Stand-in for the vendor game SDK's web view exit callback.
package com.bytedance.ttgame.module.webview.api;

public interface IExitWebViewCallback {
    void onExit();
}
