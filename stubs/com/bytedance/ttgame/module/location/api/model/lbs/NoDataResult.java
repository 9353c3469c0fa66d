// Stand-in for the vendor game SDK's answer that carries no data: its status.
package com.bytedance.ttgame.module.location.api.model.lbs;

public class NoDataResult {
    public int code;
    public String message;

    @Override
    public String toString() {
        return "NoDataResult(code=" + code + ", message=" + message + ")";
    }
}
