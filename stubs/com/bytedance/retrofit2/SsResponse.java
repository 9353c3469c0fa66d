// Stand-in for the vendor's HTTP client: an HTTP answer, its body read by Gson.
package com.bytedance.retrofit2;

public class SsResponse<T> {
    private final int code;
    private final T body;

    public SsResponse(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public T body() {
        return body;
    }

    @Override
    public String toString() {
        return "SsResponse{code=" + code + "}";
    }
}
