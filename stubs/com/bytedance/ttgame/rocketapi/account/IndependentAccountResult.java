// Stand-in for the vendor game SDK's bind-mobile panel result.
package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class IndependentAccountResult {
    public GSDKError gsdkError;
    public String userId;
}
