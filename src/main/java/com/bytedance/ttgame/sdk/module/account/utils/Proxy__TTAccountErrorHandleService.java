/*
 * Puts one TTAccountErrorHandleService behind the ITTAccountErrorHandleService interface so that
 * each conversion and lookup goes through a patch check first. Each method packs its parameters
 * into an Object array in declaration order. It hands that array to PatchProxy.proxy along with
 * this instance, the shared static redirect and a key string of its own, and returns the cast
 * patch result if one comes back. Otherwise it reports the call on the wrapped instance's
 * moduleApiMonitor, naming the module tag, interface, implementation, method, parameter types and
 * return type, and then calls the same method on that instance. Overloads of the same name differ
 * only in their key, their type list and which delegate overload they call.
 */
package com.bytedance.ttgame.sdk.module.account.utils;

import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Forwards every call to {@link TTAccountErrorHandleService}. A Robust patch result, when present,
 * is returned instead; otherwise the call is reported to the module API monitor before delegating.
 */
public class Proxy__TTAccountErrorHandleService implements ITTAccountErrorHandleService {
	/**
	 * Static, so one value is shared by every instance of this wrapper. Each method passes it
	 * unchanged as the third argument of PatchProxy.proxy, and none of the code here assigns it.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Created once when the wrapper is constructed and never reassigned. Every call that no patch
	 * answers reads this instance's moduleApiMonitor and then delegates to this same instance, so
	 * reporting and work always go to one object.
	 */
	private TTAccountErrorHandleService proxy = new TTAccountErrorHandleService();
	/**
	 * Hands out the wrapped instance typed as the interface. Calls made on it directly skip both
	 * the patch check and the monitor report that the methods below perform.
	 */
	public ITTAccountErrorHandleService getProxy() {
		return proxy;
	}
	
	@Override
	public GSDKError convertError(UserInfoResponse response) {
	    // Apart from the argument array, the key string is the only argument here that changes
	    // from method to method. this, changeQuickRedirect and false are the same in every method.
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "e0f887ba26d07637459ae2c4b13e62d9");
	    // A null result means no patch answered, so control falls through to the monitor report
	    // and the delegate. Any non-null result ends the method here.
	    if (result != null) {
            // The cast expects the patch to supply a GSDKError or null. Any other type throws
            // ClassCastException at this point.
            return (GSDKError) result.result;
        }
        // These strings describe this exact call: module tag, interface, concrete class, method
        // name, one parameter type and the return type. Renaming the method or changing its
        // parameter or return type means editing them by hand to match.
        this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertError", new String[] {"com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse"}, "com.bytedance.ttgame.base.GSDKError");
        // The argument is passed on exactly as received. This wrapper adds no checks of its own,
        // so null or odd responses are left to the delegate.
        return this.proxy.convertError(response);
	}
	
	/**
	 * Java picks among the convertPassportError overloads at compile time from the declared type
	 * of the caller's argument. That is why each overload needs its own key, monitor type list and
	 * matching delegate call.
	 */
	@Override
	public GSDKError convertPassportError(BaseApiResponse baseApiResponse) {
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{baseApiResponse}, this, changeQuickRedirect, false, "2bbadb2afdcc8f194d1c5e5cc9a2a173");
	    if (result != null) {
            return (GSDKError) result.result;
        }
        // The method name and return type here match the other convertPassportError overloads, so
        // only the parameter type list sets this report apart.
        this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportError", new String[] {"com.bytedance.sdk.account.api.call.BaseApiResponse"}, "com.bytedance.ttgame.base.GSDKError");
        return this.proxy.convertPassportError(baseApiResponse);
	}
	
	@Override
	public GSDKError convertPassportError(UserApiResponse userApiResponse) {
	    // When copying one of these blocks to add an overload, the key must be changed too.
	    // Otherwise two methods would share a key.
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{userApiResponse}, this, changeQuickRedirect, false, "695f3c2b5d3974aae272c59d01752d57");
	    if (result != null) {
            return (GSDKError) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportError", new String[] {"com.bytedance.sdk.account.api.call.UserApiResponse"}, "com.bytedance.ttgame.base.GSDKError");
        return this.proxy.convertPassportError(userApiResponse);
	}
	
	@Override
	public GSDKError convertPassportError(UserApiResponse userApiResponse, String message) {
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{userApiResponse, message}, this, changeQuickRedirect, false, "e5e77acd07b4944523bb31b36d36245e");
	    if (result != null) {
            return (GSDKError) result.result;
        }
        // Both the argument array and the type list follow the parameter order, userApiResponse
        // then message. Reordering the parameters means reordering both.
        this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportError", new String[] {"com.bytedance.sdk.account.api.call.UserApiResponse", "java.lang.String"}, "com.bytedance.ttgame.base.GSDKError");
        return this.proxy.convertPassportError(userApiResponse, message);
	}
	
	@Override
	public GSDKError convertPassportError(AuthorizeErrorResponse authorizeErrorResponse) {
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{authorizeErrorResponse}, this, changeQuickRedirect, false, "baa8ec45a38f12068121affd2d787637");
	    if (result != null) {
            return (GSDKError) result.result;
        }
        // The reported parameter type lives in the platform.base package, unlike the api.call
        // types of the earlier overloads. The string must carry that full package name.
        this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportError", new String[] {"com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse"}, "com.bytedance.ttgame.base.GSDKError");
        return this.proxy.convertPassportError(authorizeErrorResponse);
	}
	
	@Override
	public GSDKError convertPassportError(TTSwitchAccountResponse tTSwitchAccountResponse) {
	    // The last of the convertPassportError overloads shown. The response type is passed
	    // through as is, and the result is cast to GSDKError like the others.
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{tTSwitchAccountResponse}, this, changeQuickRedirect, false, "f76df3240d085651ef53c5059acbb0de");
	    if (result != null) {
            return (GSDKError) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportError", new String[] {"com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse"}, "com.bytedance.ttgame.base.GSDKError");
        return this.proxy.convertPassportError(tTSwitchAccountResponse);
	}
	
	/**
	 * This overload group returns UserInfoResponse instead of GSDKError. The patch result is
	 * therefore cast to that type, and the monitor is given that return type name.
	 */
	@Override
	public UserInfoResponse convertPassportErrorToUserInfoResponse(BaseApiResponse baseApiResponse) {
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{baseApiResponse}, this, changeQuickRedirect, false, "f7bb4251e795a496c0399add3e51f654");
	    if (result != null) {
            return (UserInfoResponse) result.result;
        }
        // The reported return type differs from the convertPassportError reports even though the
        // parameter type is the same BaseApiResponse.
        this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportErrorToUserInfoResponse", new String[] {"com.bytedance.sdk.account.api.call.BaseApiResponse"}, "com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
        return this.proxy.convertPassportErrorToUserInfoResponse(baseApiResponse);
	}
	
	@Override
	public UserInfoResponse convertPassportErrorToUserInfoResponse(UserApiResponse userApiResponse) {
	    // Same name as the method above but with its own key, so a patch result meant for one of
	    // these overloads is not returned by the other.
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{userApiResponse}, this, changeQuickRedirect, false, "eb98fd661403ea6f24de54905dd37260");
	    if (result != null) {
            return (UserInfoResponse) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportErrorToUserInfoResponse", new String[] {"com.bytedance.sdk.account.api.call.UserApiResponse"}, "com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
        return this.proxy.convertPassportErrorToUserInfoResponse(userApiResponse);
	}
	
	@Override
	public UserInfoResponse convertPassportErrorToUserInfoResponse(AuthorizeErrorResponse authorizeErrorResponse) {
	    // The third overload in this group, taking the platform.base AuthorizeErrorResponse.
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{authorizeErrorResponse}, this, changeQuickRedirect, false, "2c8a2d3baddd41ef8f035c8f68cc81ed");
	    if (result != null) {
            return (UserInfoResponse) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportErrorToUserInfoResponse", new String[] {"com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse"}, "com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
        return this.proxy.convertPassportErrorToUserInfoResponse(authorizeErrorResponse);
	}
	
	@Override
	public GSDKError convertServerError(BaseResponse baseResponse) {
	    // This convertServerError overload takes the BaseResponse from the base package, which the
	    // monitor report names in full.
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{baseResponse}, this, changeQuickRedirect, false, "509db5b434f6e7cc3804e0deab9e9ea0");
	    if (result != null) {
            return (GSDKError) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertServerError", new String[] {"com.bytedance.ttgame.base.BaseResponse"}, "com.bytedance.ttgame.base.GSDKError");
        return this.proxy.convertServerError(baseResponse);
	}
	
	@Override
	public GSDKError convertServerError(LogoutDeviceResponse logoutDeviceResponse) {
	    // A second convertServerError overload for LogoutDeviceResponse. The compile-time argument
	    // type decides whether this one or the BaseResponse one runs.
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{logoutDeviceResponse}, this, changeQuickRedirect, false, "cd698126911123afe10f942cd123d5d8");
	    if (result != null) {
            return (GSDKError) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertServerError", new String[] {"com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse"}, "com.bytedance.ttgame.base.GSDKError");
        return this.proxy.convertServerError(logoutDeviceResponse);
	}
	
	@Override
	public ITTAccountErrorHandleService.ClientError getClientError() {
	    // There are no parameters, so an empty Object array goes to PatchProxy and an empty String
	    // array goes to the monitor. This keeps the same call shape as the other methods.
	    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "10e8809866b1ae04ec32d46ef6611f60");
	    if (result != null) {
            return (ITTAccountErrorHandleService.ClientError) result.result;
        }
        // The nested ClientError type is reported in binary form, with '$' before the nested name
        // as Class.getName gives it, not with a dot.
        this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "getClientError", new String[0], "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$ClientError");
        return this.proxy.getClientError();
	}
	
	@Override
	public ITTAccountErrorHandleService.CloseError getCloseError() {
	    // A parameterless lookup like getClientError, differing only in its key, nested return
	    // type and delegate call.
	    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ec9262f02b1af7b913246ae3e1fac363");
	    if (result != null) {
            return (ITTAccountErrorHandleService.CloseError) result.result;
        }
        // As above, the nested CloseError return type is written with '$' in the reported name.
        this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "getCloseError", new String[0], "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$CloseError");
        return this.proxy.getCloseError();
	}
	
	@Override
	public ITTAccountErrorHandleService.NetworkError getNetworkError() {
	    // The same parameterless pattern for NetworkError.
	    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4e196ee2aef0319e694ce0573cd3e9c0");
	    if (result != null) {
            return (ITTAccountErrorHandleService.NetworkError) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "getNetworkError", new String[0], "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$NetworkError");
        return this.proxy.getNetworkError();
	}
	
	@Override
	public boolean isCustomPassportError(int errorCode) {
	    // The int is boxed into an Integer because the argument array holds Objects. The monitor,
	    // in contrast, is told the primitive name int.
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, "012ef88046d13307821f1d639c5ac15b");
	    if (result != null) {
            // The patch result is cast to Boolean and then unboxed to the primitive return value.
            return (Boolean) result.result;
        }
        // Both the parameter and return type names are primitive names, int and boolean, not
        // wrapper class names.
        this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "isCustomPassportError", new String[] {"int"}, "boolean");
        return this.proxy.isCustomPassportError(errorCode);
	}
	
	@Override
	public boolean isNumeric(String str) {
	    // str goes into the array as received, null included, and is reported as java.lang.String.
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "80a6f15b6be86009bb025442aa0da8b9");
	    if (result != null) {
            return (Boolean) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "isNumeric", new String[] {"java.lang.String"}, "boolean");
        // Reached only when no patch result came back and the monitor report has been made.
        return this.proxy.isNumeric(str);
	}
}
