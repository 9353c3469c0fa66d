// Stand-in for the vendor game SDK's callback of the real-name verification flow.
package com.bytedance.ttgame.module.compliance.api.realname.callback;

import com.bytedance.ttgame.base.GSDKError;

public interface IRealNameCallback {
    void onResult(GSDKError gsdkError);
}
