// Stand-in for the vendor game SDK's callback for a page's custom call.
package com.bytedance.ttgame.module.webview.api;

import org.json.JSONObject;

public interface IExecuteCustomCallback {
    void onExecute(JSONObject params);
}
