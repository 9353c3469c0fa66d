// Stand-in for the passport SDK's answer to a parameter request (RequestParam).
package com.bytedance.sdk.account.response;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

import org.json.JSONObject;

public class ParamResponse extends BaseApiResponse {
    public ParamResponse(boolean success, int error, String errorMsg, JSONObject result) {
        super(success, error, errorMsg, result);
    }
}
