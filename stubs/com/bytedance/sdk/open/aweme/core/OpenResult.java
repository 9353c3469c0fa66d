// Stand-in for the Douyin open SDK's result type: a code and a message.
package com.bytedance.sdk.open.aweme.core;

public class OpenResult<T> {
    public final int code;
    public final String message;

    public OpenResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
