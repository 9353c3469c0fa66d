// Stand-in for the vendor game SDK's verified state of the signed-in user.
package com.bytedance.ttgame.module.compliance.api.realname.pojo;

import com.bytedance.ttgame.base.GSDKError;

public class RealVerifyInfo {
    private final boolean verify;
    private final boolean needParentVerify;
    private final GSDKError gsdkError;

    public RealVerifyInfo(boolean verify, boolean needParentVerify, GSDKError gsdkError) {
        this.verify = verify;
        this.needParentVerify = needParentVerify;
        this.gsdkError = gsdkError;
    }

    public boolean isVerify() {
        return verify;
    }

    public boolean isNeedParentVerify() {
        return needParentVerify;
    }

    public GSDKError getGsdkError() {
        return gsdkError;
    }
}
