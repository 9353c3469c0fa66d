// Stand-in for the vendor game SDK's account result: the error, the user-center operation and the
// user.
package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class UserInfoResult {
    public GSDKError gsdkError;
    public int operationType;
    public UserInfoData data;

    UserInfoResult(GSDKError gsdkError, int operationType, UserInfoData data) {
        this.gsdkError = gsdkError;
        this.operationType = operationType;
        this.data = data;
    }
}
