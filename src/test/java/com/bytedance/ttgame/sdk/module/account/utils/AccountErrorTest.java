package com.bytedance.ttgame.sdk.module.account.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.error.handler.ErrorHandler;
import com.bytedance.sdk.account.error.handler.ErrorHandlerRegistry;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountErrorTest {
    private final ITTAccountErrorHandleService errors = ModuleManager.getService(ITTAccountErrorHandleService.class);

    private static void assertError(int code, String message, int extraCode, String extraMessage, GSDKError error) {
        assertEquals(code + " " + message + " " + extraCode + " " + extraMessage,
                error.getCode() + " " + error.getMessage() + " " + error.getExtraErrorCode() + " " + error.getExtraErrorMessage());
    }

    @Test
    public void aPassportErrorKeepsItsCodeOnlyWhenAHandlerIsRegisteredForIt() {
        BaseApiResponse locked = new BaseApiResponse(false, 1075, "account locked", null);
        assertError(TTAccountErrorHandleService.PASSPORT_ERROR, "passport error", 1075, "account locked", errors.convertPassportError(locked));
        UserInfoResponse info = errors.convertPassportErrorToUserInfoResponse(locked);
        assertEquals(TTAccountErrorHandleService.PASSPORT_ERROR + " 1075", info.code + " " + info.extraErrorCode);

        ErrorHandler first = (code, cookies, result, callback) -> true;
        ErrorHandler second = (code, cookies, result, callback) -> false;
        ErrorHandlerRegistry.registerHandler(1075, first);
        ErrorHandlerRegistry.registerHandler(2046, first);
        ErrorHandlerRegistry.registerHandler(2046, second);
        assertSame(second, ErrorHandlerRegistry.findHandler(7, 2046, 1075));
        assertNull(ErrorHandlerRegistry.findHandler());
        assertError(1075, "account locked", 0, "", errors.convertPassportError(locked));
        assertError(1075, "please unlock the account", 0, "",
                errors.convertPassportError(new UserApiResponse(false, 1075, "account locked", null), "please unlock the account"));
        assertEquals(0, errors.convertPassportError(new BaseApiResponse(true, 0, "", null)).getCode());
        assertError(TTAccountErrorHandleService.NETWORK_ERROR, "no answer over the network", 0, "", errors.convertPassportError((BaseApiResponse) null));
    }

    @Test
    public void platformAndServerErrors() {
        assertError(TTAccountErrorHandleService.AUTHORIZE_ERROR, "authorization failed", 10008, "bad scope",
                errors.convertPassportError(new AuthorizeErrorResponse(false, "10008", "bad scope")));
        assertError(TTAccountErrorHandleService.AUTHORIZE_ERROR, "authorization failed", 0, "denied",
                errors.convertPassportError(new AuthorizeErrorResponse(false, "access_denied", "denied")));
        assertEquals(TTAccountErrorHandleService.CLOSE_ERROR, errors.convertPassportError(new AuthorizeErrorResponse(true, null, null)).getCode());
        assertError(TTAccountErrorHandleService.SERVER_ERROR, "server error", 40001, "device not found",
                errors.convertServerError(new LogoutDeviceResponse(40001, "device not found")));
        assertEquals(0, errors.convertServerError(new LogoutDeviceResponse(0, "ok")).getCode());
    }
}
