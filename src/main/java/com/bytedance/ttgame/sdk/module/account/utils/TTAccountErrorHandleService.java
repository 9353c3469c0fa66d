package com.bytedance.ttgame.sdk.module.account.utils;

import android.text.TextUtils;

import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.error.handler.ErrorHandlerRegistry;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;

/**
 * Turns the account module's outside errors into the SDK's. A passport error keeps its own code
 * when a special error handler is registered for it (ErrorHandlerRegistry), else it becomes
 * PASSPORT_ERROR with the passport's code and message as the extra error; a sign-in platform's
 * error becomes AUTHORIZE_ERROR (the platform's numeric code as the extra code), or the close error
 * when the player cancelled; a server's error becomes SERVER_ERROR. No answer at all is the
 * network error; a success is code 0.
 */
public class TTAccountErrorHandleService implements ITTAccountErrorHandleService {
    public static final int PASSPORT_ERROR = -3001;
    public static final int AUTHORIZE_ERROR = -3002;
    public static final int SERVER_ERROR = -3003;
    public static final int CLIENT_ERROR = -3004;
    public static final int CLOSE_ERROR = -3005;
    public static final int NETWORK_ERROR = -3006;

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public GSDKError convertError(UserInfoResponse response) {
        return response == null ? getClientError()
                : new GSDKError(response.code, response.message, response.extraErrorCode, response.extraErrorMessage);
    }

    @Override
    public GSDKError convertPassportError(BaseApiResponse response) {
        if (response == null) {
            return getNetworkError();
        }
        if (response.success) {
            return new GSDKError(0, "success");
        }
        if (isCustomPassportError(response.error)) {
            return new GSDKError(response.error, response.errorMsg);
        }
        return new GSDKError(PASSPORT_ERROR, "passport error", response.error, response.errorMsg);
    }

    @Override
    public GSDKError convertPassportError(UserApiResponse response) {
        return convertPassportError((BaseApiResponse) response);
    }

    /**
     * As the passport's error, with the given message for the game.
     */
    @Override
    public GSDKError convertPassportError(UserApiResponse response, String message) {
        GSDKError error = convertPassportError(response);
        return error.isSuccess() || TextUtils.isEmpty(message) ? error
                : new GSDKError(error.getCode(), message, error.getExtraErrorCode(), error.getExtraErrorMessage());
    }

    @Override
    public GSDKError convertPassportError(AuthorizeErrorResponse response) {
        if (response == null) {
            return getClientError();
        }
        if (response.isCancel) {
            return getCloseError();
        }
        int code = isNumeric(response.platformErrorCode) ? Integer.parseInt(response.platformErrorCode) : 0;
        return new GSDKError(AUTHORIZE_ERROR, "authorization failed", code, response.platformErrorMsg);
    }

    @Override
    public GSDKError convertPassportError(TTSwitchAccountResponse response) {
        return convertServerError(response);
    }

    @Override
    public UserInfoResponse convertPassportErrorToUserInfoResponse(BaseApiResponse response) {
        return userInfo(convertPassportError(response));
    }

    @Override
    public UserInfoResponse convertPassportErrorToUserInfoResponse(UserApiResponse response) {
        return userInfo(convertPassportError(response));
    }

    @Override
    public UserInfoResponse convertPassportErrorToUserInfoResponse(AuthorizeErrorResponse response) {
        return userInfo(convertPassportError(response));
    }

    @Override
    public GSDKError convertServerError(BaseResponse response) {
        if (response == null) {
            return getNetworkError();
        }
        return response.code == 0 ? new GSDKError(0, "success")
                : new GSDKError(SERVER_ERROR, "server error", response.code, response.message);
    }

    @Override
    public GSDKError convertServerError(LogoutDeviceResponse response) {
        return convertServerError((BaseResponse) response);
    }

    @Override
    public ClientError getClientError() {
        return new ClientError(CLIENT_ERROR, "client error");
    }

    @Override
    public CloseError getCloseError() {
        return new CloseError(CLOSE_ERROR, "closed by the player");
    }

    @Override
    public NetworkError getNetworkError() {
        return new NetworkError(NETWORK_ERROR, "no answer over the network");
    }

    @Override
    public boolean isCustomPassportError(int errorCode) {
        return ErrorHandlerRegistry.findHandler(errorCode) != null;
    }

    @Override
    public boolean isNumeric(String text) {
        return text != null && text.matches("-?\\d{1,9}");
    }

    private static UserInfoResponse userInfo(GSDKError error) {
        UserInfoResponse response = new UserInfoResponse();
        response.code = error.getCode();
        response.message = error.getMessage();
        response.extraErrorCode = error.getExtraErrorCode();
        response.extraErrorMessage = error.getExtraErrorMessage();
        return response;
    }
}
