// Stand-in for the passport SDK's callback of its mobile calls.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.ResponseCallback;
import com.bytedance.sdk.account.api.call.BaseApiResponse;

public interface MobileActionCallback extends ResponseCallback<BaseApiResponse> {
}
