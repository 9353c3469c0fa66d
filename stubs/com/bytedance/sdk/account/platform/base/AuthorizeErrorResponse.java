// Stand-in for the third-party sign-in SDK's authorization error: cancelled, or the platform's
// error code (text) and message.
package com.bytedance.sdk.account.platform.base;

public class AuthorizeErrorResponse {
    public boolean isCancel;
    public String platformErrorCode;
    public String platformErrorMsg;

    public AuthorizeErrorResponse(boolean isCancel, String platformErrorCode, String platformErrorMsg) {
        this.isCancel = isCancel;
        this.platformErrorCode = platformErrorCode;
        this.platformErrorMsg = platformErrorMsg;
    }

    @Override
    public String toString() {
        return "AuthorizeErrorResponse{isCancel=" + isCancel + ", platformErrorCode=" + platformErrorCode + ", platformErrorMsg=" + platformErrorMsg + "}";
    }
}
