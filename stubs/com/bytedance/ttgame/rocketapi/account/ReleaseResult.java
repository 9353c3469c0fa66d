// Stand-in for the vendor game SDK's guest-release result.
package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class ReleaseResult {
    public GSDKError gsdkError;
    public String userId;
}
