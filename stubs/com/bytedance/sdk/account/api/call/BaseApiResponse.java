// Stand-in for the passport SDK's answer to a call: success, or its error code and message, and
// the data that the passport answered with.
package com.bytedance.sdk.account.api.call;

import org.json.JSONObject;

public class BaseApiResponse {
    public boolean success;
    public int error;
    public String errorMsg;
    public JSONObject result;

    public BaseApiResponse(boolean success, int error, String errorMsg, JSONObject result) {
        this.success = success;
        this.error = error;
        this.errorMsg = errorMsg;
        this.result = result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{success=" + success + ", error=" + error + ", errorMsg=" + errorMsg + ", result=" + result + "}";
    }
}
