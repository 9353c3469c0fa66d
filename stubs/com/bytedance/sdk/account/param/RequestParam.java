// Stand-in for the passport SDK's parameter request: an operation type and its parameters.
package com.bytedance.sdk.account.param;

public class RequestParam {
    public final String rawParams;
    public final int opType;
    public final boolean register;
    public final String code;
    public final int codeType;

    private RequestParam(Builder builder) {
        rawParams = builder.rawParams;
        opType = builder.opType;
        register = builder.register;
        code = builder.code;
        codeType = builder.codeType;
    }

    public static class Builder {
        private final String rawParams;
        private final int opType;
        private boolean register;
        private String code;
        private int codeType;

        public Builder(String rawParams, int opType) {
            this.rawParams = rawParams;
            this.opType = opType;
        }

        public Builder setRegister(boolean register) {
            this.register = register;
            return this;
        }

        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

        public Builder setCodeType(int codeType) {
            this.codeType = codeType;
            return this;
        }

        public RequestParam build() {
            return new RequestParam(this);
        }
    }
}
