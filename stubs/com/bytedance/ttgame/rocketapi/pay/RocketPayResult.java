// Stand-in for the vendor game SDK's pay result.
package com.bytedance.ttgame.rocketapi.pay;

import com.bytedance.ttgame.base.GSDKError;

public class RocketPayResult {
    public GSDKError gsdkError;
    public String orderId;
    public String productId;
}
