/*
 * Static entry points for mobile-number change and binding, each forwarding to the AccountApiImpl
 * or ParamApiImpl singleton. The ParamApiImpl methods build a RequestParam from a string and an
 * integer type: 28 in verifyMobileCode, 22 in fetchMobileInfo, 20 in bindMobileWithCode and 26 in
 * changeMobileWithVerify. The AccountApiImpl methods pass values straight through. Nothing is
 * stored here; results arrive only through the given callback.
 */
package com.bytedance.sdk.account.helper;

import com.bytedance.sdk.account.ResponseCallback;
import com.bytedance.sdk.account.api.callback.ChangeMobileCallback;
import com.bytedance.sdk.account.api.callback.SendCodeCallback;
import com.bytedance.sdk.account.api.callback.SmsCallback;
import com.bytedance.sdk.account.api.callback.UpdateMobileCallback;
import com.bytedance.sdk.account.impl.AccountApiImpl;
import com.bytedance.sdk.account.impl.ParamApiImpl;
import com.bytedance.sdk.account.mobile.thread.call.MobileActionCallback;
import com.bytedance.sdk.account.mobile.thread.call.VerifyCodeCallback;
import com.bytedance.sdk.account.param.RequestParam;
import com.bytedance.sdk.account.response.ParamResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 更换手机号逻辑
 */
public class ChangeMobileHelper {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 在不传旧手机号的情况下更换手机号
     */
    public static void changeMobileWithoutOldMobile(ChangeMobileCallback callback){
        // A non-null result from PatchProxy ends the call here and skips the request below.
        if(PatchProxy.proxy(new Object[]{callback},null,patchRedirect,true,"f9d2c0a9acd0870a2d7fffb3feed7cca")!=null){
            return;
        }
        // No old mobile and no raw params are sent; the same label fills both string slots.
        AccountApiImpl.getInstance().changeMobile(null, "change_mobile_without_old_mobile", "change_mobile_without_old_mobile" , null, callback);
    }

    /**
     * 更换手机号
     */
    public static void changeMobile(String rawParams,  ChangeMobileCallback callback){
        if(PatchProxy.proxy(new Object[]{rawParams,callback},null,patchRedirect,true,"4f6976d808b68d63f9c43021fbbb32a9")!=null){
            return;
        }
        // Differs from changeMobileWithoutOldMobile only in its label and in passing rawParams
        // through.
        AccountApiImpl.getInstance().changeMobile(null, "change_mobile", "change_mobile", rawParams, callback);
    }

    /**
     * 短信获取认证码
     */
    public static void sendMobileCode(String mobile, SendCodeCallback callback){
        if(PatchProxy.proxy(new Object[]{mobile,callback},null,patchRedirect,true,"7cc4abda345aff6dadf2fe17dc5b951f")!=null){
            return;
        }
        // Only the mobile number is given; the two middle arguments are null.
        AccountApiImpl.getInstance().sendMobileCode(mobile, null, null, callback);
    }

    /**
     * 验证认证码
     */
    public static void verifyMobileCode(String verifyCode, ResponseCallback<ParamResponse> callback){
        if(PatchProxy.proxy(new Object[]{verifyCode,callback},null,patchRedirect,true,"3101e98a09b00dd1d7669afa5ceaa955")!=null){
            return;
        }
        // The verify code takes the builder slot that other methods fill with rawParams, under
        // type 28.
        RequestParam param = new RequestParam.Builder(verifyCode, 28).build();
        ParamApiImpl.getInstance().sendRequest(param, callback);
    }


    /**
     * 获取手机号信息
     */
    public static void fetchMobileInfo(ResponseCallback<ParamResponse> callback){
        if(PatchProxy.proxy(new Object[]{callback},null,patchRedirect,true,"8abc265e2f640ba5fc468e5376a48b1e")!=null){
            return;
        }
        // No raw params are needed; type 22 alone selects the request.
        RequestParam param = new RequestParam.Builder(null, 22).build();
        ParamApiImpl.getInstance().sendRequest(param, callback);
    }

    /**
     * 更换手机号时类型为28，否则为22
     */
    public static void requestMobileAction(String domain, boolean isChangeMobile, MobileActionCallback callback){
        // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array.
        if(PatchProxy.proxy(new Object[]{domain,new Byte(isChangeMobile?(byte)1:(byte)0),callback},null,patchRedirect,true,"a9362a144e79367e2c961abbb084b981")!=null){
            return;
        }
        // Uses the same codes as verifyMobileCode (28) and fetchMobileInfo (22), so
        // isChangeMobile=true sends 28. The third argument is always true from this helper.
        int opType = isChangeMobile ? 28 : 22;
        AccountApiImpl.getInstance().requestMobileAction(domain, opType, true, callback);
    }


    /**
     * 绑定手机号
     */
    public static void bindMobileWithCode(String rawParams, String code, boolean isRegister, ResponseCallback<ParamResponse> callback){
        if(PatchProxy.proxy(new Object[]{rawParams,code,new Byte(isRegister?(byte)1:(byte)0),callback},null,patchRedirect,true,"c67f0f68b3ac29cb23d6a96b4cd8f28e")!=null){
            return;
        }
        // Code type 1 is set together with the code; isRegister passes through unchanged.
        RequestParam param = new RequestParam.Builder(rawParams, 20)
                .setRegister(isRegister)
                .setCode(code)
                .setCodeType(1).build();
        ParamApiImpl.getInstance().sendRequest(param, callback);
    }

    /**
     * 绑定手机号 发送验证码
     */
    public static void sendMobileVerifyCode(String domain, String verifyCode, String verifyTicket, VerifyCodeCallback callback){
        if(PatchProxy.proxy(new Object[]{domain,verifyCode,verifyTicket,callback},null,patchRedirect,true,"c9e630fdca158e2dbc1c24ccd55e8836")!=null){
            return;
        }
        // verifyCode fills the second slot and verifyTicket the fourth; the third is null.
        AccountApiImpl.getInstance().sendVerifyCode(domain, verifyCode, null, verifyTicket, callback);
    }

    /**
     * 绑定手机号 验证码
     */
    public static void changeMobileWithVerify(String rawParams, String verifyCode, ResponseCallback<ParamResponse> callback){
        if(PatchProxy.proxy(new Object[]{rawParams,verifyCode,callback},null,patchRedirect,true,"1ae5232f70983d4890c32b2cd4f5bc3a")!=null){
            return;
        }
        // Same builder shape as bindMobileWithCode, but with type 26 and no register flag.
        RequestParam param = new RequestParam.Builder(rawParams, 26).
                setCode(verifyCode).
                setCodeType(1).build();
        ParamApiImpl.getInstance().sendRequest(param, callback);

    }

    /**
     * 更换手机号
     */
    public static void updateMobile(String token, String ticket, UpdateMobileCallback callback){
        if(PatchProxy.proxy(new Object[]{token,ticket,callback},null,patchRedirect,true,"cf55accce18544d70151fecbe0e0ebee")!=null){
            return;
        }
        // Uses type 26, the same value changeMobileWithVerify builds its request with.
        AccountApiImpl.getInstance().updateMobile(token, ticket, 26, callback);

    }



    /**
     * 发送短信
     */
    public static void sendMobileSms(boolean isVoice, String domain, SmsCallback callback) {
        if(PatchProxy.proxy(new Object[]{new Byte(isVoice?(byte)1:(byte)0),domain,callback},null,patchRedirect,true,"acebf10b78a9a36d5df12cd8736891cd")!=null){
            return;
        }
        // isVoice is sent as 1 when true and 0 when false.
        AccountApiImpl.getInstance().sendSms(isVoice ? 1 : 0, domain, callback);
    }
}
