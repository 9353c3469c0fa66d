// Stand-in for the vendor game SDK's goods list.
package com.bytedance.ttgame.rocketapi.pay;

import com.bytedance.ttgame.base.GSDKError;

import java.util.List;
import java.util.Map;

public class RocketGoods {
    public GSDKError gsdkError;
    public List<Map<String, Object>> goods;
}
