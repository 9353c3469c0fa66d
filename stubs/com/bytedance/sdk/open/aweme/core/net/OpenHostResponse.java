// Stand-in for the Douyin open SDK's response of its host: status, message, headers and body as
// the server sent them (a failed connection gives an unsuccessful response with its reason).
package com.bytedance.sdk.open.aweme.core.net;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public final class OpenHostResponse {
    private final boolean successful;
    private final String message;
    private final Headers headers;
    private final Body body;

    public OpenHostResponse(boolean successful, String message, Map<String, List<String>> headers, String body) {
        this.successful = successful;
        this.message = message;
        this.headers = new Headers(headers);
        this.body = new Body(body);
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String getMessage() {
        return message;
    }

    public Headers getHeaders() {
        return headers;
    }

    public Body getBody() {
        return body;
    }

    public static final class Headers {
        private final Map<String, List<String>> values;

        Headers(Map<String, List<String>> values) {
            this.values = values;
        }

        /** The first value of the header (names match without regard to case), or null. */
        public String firstHeaderString(String name) {
            for (Map.Entry<String, List<String>> header : values.entrySet()) {
                if (header.getKey().equalsIgnoreCase(name) && !header.getValue().isEmpty()) {
                    return header.getValue().get(0);
                }
            }
            return null;
        }
    }

    public static final class Body {
        private final String text;

        Body(String text) {
            this.text = text;
        }

        public String stringBody() {
            return text;
        }

        /** The body as a JSON object, or null when it is not one. */
        public JSONObject jsonBody() {
            try {
                return text == null ? null : new JSONObject(text);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
