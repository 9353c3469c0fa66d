// Stand-in for the vendor game SDK's account error service: it turns the passport's, the sign-in
// platforms' and the server's errors into the SDK's errors (GSDKError).
package com.bytedance.ttgame.module.account.toutiao.account.api;

import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;

public interface ITTAccountErrorHandleService extends IModuleApi {
    GSDKError convertError(UserInfoResponse response);

    GSDKError convertPassportError(BaseApiResponse response);

    GSDKError convertPassportError(UserApiResponse response);

    GSDKError convertPassportError(UserApiResponse response, String message);

    GSDKError convertPassportError(AuthorizeErrorResponse response);

    GSDKError convertPassportError(TTSwitchAccountResponse response);

    UserInfoResponse convertPassportErrorToUserInfoResponse(BaseApiResponse response);

    UserInfoResponse convertPassportErrorToUserInfoResponse(UserApiResponse response);

    UserInfoResponse convertPassportErrorToUserInfoResponse(AuthorizeErrorResponse response);

    GSDKError convertServerError(BaseResponse response);

    GSDKError convertServerError(LogoutDeviceResponse response);

    ClientError getClientError();

    CloseError getCloseError();

    NetworkError getNetworkError();

    boolean isCustomPassportError(int errorCode);

    boolean isNumeric(String text);

    /** An error of the client itself (e.g. a call it cannot make). */
    class ClientError extends GSDKError {
        public ClientError(int code, String message) {
            super(code, message);
        }
    }

    /** The player closed the sign-in. */
    class CloseError extends GSDKError {
        public CloseError(int code, String message) {
            super(code, message);
        }
    }

    /** No answer came over the network. */
    class NetworkError extends GSDKError {
        public NetworkError(int code, String message) {
            super(code, message);
        }
    }
}
