/*
 * Checked exception carrying a string error code and a ratio that stays -1 unless the
 * three-argument constructor supplies one; getErrorCode and toString both read the code.
 */
package com.bytedance.thanos.hunter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 异常类
 */
public class ThanosErrorException extends Exception {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String errorCode;
    public float ratio;

    public ThanosErrorException(String detailMessage, String errorCode) {
        super(detailMessage);
        this.errorCode = errorCode;
        this.ratio = -1;
    }

    public ThanosErrorException(String detailMessage, int errorCode) {
        super(detailMessage);
        // An int code is kept as its decimal string, e.g. 404 becomes "404", which getErrorCode
        // parses back to 404.
        this.errorCode = String.valueOf(errorCode);
        this.ratio = -1;
    }

    public ThanosErrorException(String detailMessage, int errorCode, float ratio) {
        super(detailMessage);
        this.errorCode = String.valueOf(errorCode);
        this.ratio = ratio;
    }

    public int getErrorCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c0229986bff97b9095841a90cfc44dd5");
        if (result != null) {
            return (Integer) result.result;
        } else {
            // A code that does not parse, such as "E12" or null from the String constructor, makes
            // parseInt throw and yields -1, the same as a real code of -1.
            try {
                return Integer.parseInt(this.errorCode);
            } catch (Throwable e) {
                return -1;
            }
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "42ed1b163a215875f6a254a17df429a6");
        if (result != null) {
            return (String) result.result;
        } else {
            String className = this.getClass().getName();
            String message = this.getLocalizedMessage();
            // With message "timeout" and code 7 this gives the class name plus ": timeout
            // errorCode: 7"; with no message, only the class name is returned.
            return message != null ? className + ": " + message + " errorCode: " + this.errorCode : className;
        }
    }
}
