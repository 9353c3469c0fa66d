/*
 * Wraps the cashier_info reply, holding code, message and log id, with the payload left as a raw
 * string.
 */
package com.bytedance.ttgame.channel;

import com.google.gson.annotations.SerializedName;

public class CashierInfoResponse {
    @SerializedName("data")
    public String data;

    @SerializedName("log_id")
    public String log_id;

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;
}
