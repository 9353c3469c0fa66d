package com.bytedance.sdk.open.aweme.openprofile.model;

import com.google.gson.annotations.SerializedName;

/**
 * The card server's plain answer: {"err_no": 0, "err_msg": "", "data": ...}.
 */
public class ClientResponse<T> {
    @SerializedName("err_no")
    private int errNo;
    @SerializedName("err_msg")
    private String errMsg;
    @SerializedName("data")
    private T data;

    public int getErrNo() {
        return errNo;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
