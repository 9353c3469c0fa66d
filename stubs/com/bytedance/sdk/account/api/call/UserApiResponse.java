// Stand-in for the passport SDK's answer to a call about the user.
package com.bytedance.sdk.account.api.call;

import org.json.JSONObject;

public class UserApiResponse extends BaseApiResponse {
    public UserApiResponse(boolean success, int error, String errorMsg, JSONObject result) {
        super(success, error, errorMsg, result);
    }
}
