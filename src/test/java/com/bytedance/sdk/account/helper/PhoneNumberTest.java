package com.bytedance.sdk.account.helper;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.response.ParamResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberTest {
    private final List<BaseApiResponse> answers = new ArrayList<>();

    private String last() {
        BaseApiResponse answer = answers.get(answers.size() - 1);
        return answer.success ? answer.result.toString() : answer.error + " " + answer.errorMsg;
    }

    @Test
    public void changeAndBindSendTheirOperationTypes() {
        ChangeMobileHelper.sendMobileCode("13800138000", answers::add);
        assertEquals("{\"mobile\":\"138****8000\",\"retry_time\":60}", last());
        ChangeMobileHelper.sendMobileCode("1380013800", answers::add);
        assertEquals("-21 not a mobile number: 1380013800", last());
        ChangeMobileHelper.changeMobile("{\"mobile\":\"13900139000\"}", answers::add);
        assertEquals("{\"params\":{\"mobile\":\"13900139000\"},\"scene\":\"change_mobile\"}", last());
        ChangeMobileHelper.requestMobileAction("passport.test", true, answers::add);
        ChangeMobileHelper.requestMobileAction("passport.test", false, answers::add);
        assertEquals(28, answers.get(3).result.optInt("op_type"));
        assertEquals(22, answers.get(4).result.optInt("op_type"));

        List<ParamResponse> params = new ArrayList<>();
        ChangeMobileHelper.bindMobileWithCode("{}", "1234", true, params::add);
        ChangeMobileHelper.changeMobileWithVerify("{}", "1234", params::add);
        ChangeMobileHelper.verifyMobileCode("1234", params::add);
        ChangeMobileHelper.fetchMobileInfo(params::add);
        ChangeMobileHelper.bindMobileWithCode("{}", null, false, params::add);
        assertEquals("{\"params\":{},\"op_type\":20,\"register\":true,\"code_type\":1}", params.get(0).result.toString());
        assertEquals("{\"params\":{},\"op_type\":26,\"register\":false,\"code_type\":1}", params.get(1).result.toString());
        assertEquals(28, params.get(2).result.optInt("op_type"));
        assertEquals(22, params.get(3).result.optInt("op_type"));
        assertEquals("-20 code is empty", params.get(4).error + " " + params.get(4).errorMsg);

        ChangeMobileHelper.updateMobile("token", "ticket", answers::add);
        assertEquals("{\"op_type\":26}", last());
        ChangeMobileHelper.sendMobileSms(false, "passport.test", answers::add);
        assertEquals("text", answers.get(answers.size() - 1).result.optString("sms"));
    }

    @Test
    public void dispatchCallsGoWithTheUrlOnlyWhenThereIsOne() {
        MobileCallHelper.dispatchCallWithAuth("/bind", "{}", "", true, answers::add);
        assertEquals("{\"params\":{},\"path\":\"\\/bind\",\"is_mobile\":1}", last());
        MobileCallHelper.dispatchCallWithAuth("/bind", "{}", "https://passport.test/bind", false, answers::add);
        assertEquals("https://passport.test/bind", answers.get(1).result.optString("url"));
        assertEquals(0, answers.get(1).result.optInt("is_mobile"));
        MobileCallHelper.dispatchCallWithParams("/info", "GET", true, "passport.test", "token",
                Collections.singletonMap("aid", "10086"), answers::add);
        assertEquals("10086", answers.get(2).result.optJSONObject("common_params").optString("aid"));
        MobileCallHelper.dispatchCall("", answers::add);
        assertEquals("-20 uri is empty", last());
    }
}
