// Stand-in for the vendor's Retrofit fork's response: the body and the HTTP status.
package com.bytedance.retrofit2;

public class SsResponse<T> {
    private final T body;
    private final int code;

    public SsResponse(T body, int code) {
        this.body = body;
        this.code = code;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    @Override
    public String toString() {
        return "SsResponse{code=" + code + "}";
    }
}
