// Stand-in for the vendor game SDK's answer to an authorization request: the access token and
// open id, or an error message with a code (0 is success).
package com.bytedance.ttgame.module.gamelivesdk.api;

public class AuthParam {
    public final String accessToken;
    public final String openId;
    public final String errorMessage;
    public final int errorCode;

    public AuthParam(String accessToken, String openId, String errorMessage, int errorCode) {
        this.accessToken = accessToken;
        this.openId = openId;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }
}
