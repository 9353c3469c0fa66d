// Stand-in for the Douyin open SDK's event helper: an API call is counted as an "api_invoke" event
// (see OpenEvent: Android's log).
package com.bytedance.sdk.open.aweme.helper;

import com.bytedance.sdk.open.aweme.commonbase.OpenEvent;

public final class OpenEventHelper {
    private OpenEventHelper() {
    }

    public static void mobApiInvoke(String api) {
        new OpenEvent.Builder("api_invoke").kv("api", api).build().flush();
    }
}
