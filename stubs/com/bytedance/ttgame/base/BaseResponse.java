// Stand-in for the vendor game SDK's server answer: code 0 is success, else the server's error
// code and message.
package com.bytedance.ttgame.base;

public class BaseResponse {
    public int code;
    public String message;

    public BaseResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
