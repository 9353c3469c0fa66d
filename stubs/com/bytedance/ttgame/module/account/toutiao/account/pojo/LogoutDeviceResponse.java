// Stand-in for the vendor game SDK's answer to logging a device out.
package com.bytedance.ttgame.module.account.toutiao.account.pojo;

import com.bytedance.ttgame.base.BaseResponse;

public class LogoutDeviceResponse extends BaseResponse {
    public LogoutDeviceResponse(int code, String message) {
        super(code, message);
    }
}
