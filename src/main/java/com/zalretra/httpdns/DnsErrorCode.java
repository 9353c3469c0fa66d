/*
 * Numeric codes for DNS lookup outcomes: OK is 0, and each failure has its own negative value from
 * -1 to -6, held in mValue.
 */
package com.zalretra.httpdns;

import com.meituan.robust.ChangeQuickRedirect;

public enum DnsErrorCode {
    OK(0),
    UNKNOWN(-1),
    INVALID_FUTURE(-2),   EMPTY_CACHE(-3),   INVALID_HOST(-4),   PREFER_TIMEOUT(-5),    LOCALDNS_RESOLVE_FAIL(-6);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int mValue;

    private DnsErrorCode(int value) {
        this.mValue = value;
    }
}
