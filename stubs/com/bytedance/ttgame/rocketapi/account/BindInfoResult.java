// Stand-in for the vendor game SDK's bind-info result: the user and what the account is bound to.
package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

import java.util.List;

public class BindInfoResult {
    public GSDKError gsdkError;
    public String userId;
    public List<String> bindList;
}
