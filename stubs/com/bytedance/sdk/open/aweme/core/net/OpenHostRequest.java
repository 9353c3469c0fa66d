// Stand-in for the Douyin open SDK's request to its host. The ticket type and client key are what
// the SDK's ticket guard would sign with; there is no ticket guard here, so they are only carried.
package com.bytedance.sdk.open.aweme.core.net;

import com.bytedance.sdk.open.aweme.commonbase.net.mime.JsonRequestBody;

import java.util.HashMap;
import java.util.Map;

public final class OpenHostRequest {
    public final String url;
    public final String method;
    public final Map<String, String> headers;
    public final JsonRequestBody body;
    public final int useTicketType;
    public final String clientKey;

    private OpenHostRequest(Builder builder) {
        url = builder.url;
        method = builder.method;
        headers = builder.headers;
        body = builder.body;
        useTicketType = builder.useTicketType;
        clientKey = builder.clientKey;
    }

    public static final class Builder {
        private final String url;
        private String method = "GET";
        private final Map<String, String> headers = new HashMap<>();
        private JsonRequestBody body;
        private int useTicketType;
        private String clientKey;

        public Builder(String url) {
            this.url = url;
        }

        public Builder get() {
            method = "GET";
            body = null;
            return this;
        }

        public Builder post(JsonRequestBody body) {
            method = "POST";
            this.body = body;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        public Builder setUseTicketType(int type) {
            useTicketType = type;
            return this;
        }

        public Builder setClientKey(String clientKey) {
            this.clientKey = clientKey;
            return this;
        }

        public OpenHostRequest build() {
            return new OpenHostRequest(this);
        }
    }
}
