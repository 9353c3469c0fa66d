// Stand-in for the vendor game SDK's pay server answer to an order: code 0 is success; the pay
// info comes encrypted (encryptMessage) and is set as payInfo once read.
package com.bytedance.ttgame.module.pay.api;

public class OrderResponse {
    public int code;
    public String msg;
    public String encryptMessage;
    public String payInfo;

    public boolean isSuccess() {
        return code == 0;
    }
}
