// Stand-in for the Douyin open SDK's result type: a code and a message (and data on success).
package com.bytedance.sdk.open.aweme.core;

public class OpenResult<T> {
    public final int code;
    public final String message;
    public T data;

    public OpenResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
