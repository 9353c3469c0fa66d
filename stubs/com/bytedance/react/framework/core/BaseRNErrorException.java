// Stand-in for the BRN framework's error with a code.
package com.bytedance.react.framework.core;

public class BaseRNErrorException extends Exception {
    private final String code;

    public BaseRNErrorException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
