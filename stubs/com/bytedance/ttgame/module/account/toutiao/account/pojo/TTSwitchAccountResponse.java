// Stand-in for the vendor game SDK's answer to switching the account.
package com.bytedance.ttgame.module.account.toutiao.account.pojo;

import com.bytedance.ttgame.base.BaseResponse;

public class TTSwitchAccountResponse extends BaseResponse {
    public TTSwitchAccountResponse(int code, String message) {
        super(code, message);
    }
}
