// Stand-in for the Douyin open SDK's JSON request body.
package com.bytedance.sdk.open.aweme.commonbase.net.mime;

import org.json.JSONObject;

public class JsonRequestBody {
    public final JSONObject json;

    public JsonRequestBody(JSONObject json) {
        this.json = json;
    }
}
