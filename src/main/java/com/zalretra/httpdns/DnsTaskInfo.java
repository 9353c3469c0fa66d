/*
 * An immutable record of one resolution task: how long it took, whether it ran through HTTPDNS or
 * LOCALDNS, and a network error code.
 */
package com.zalretra.httpdns;

import com.meituan.robust.ChangeQuickRedirect;

public class DnsTaskInfo {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private final long mDuration;
    private final TaskInfoSource mType;
    private final int mNetError;

    public DnsTaskInfo(long duration, TaskInfoSource type, int netError) {
        this.mDuration = duration;
        this.mType = type;
        this.mNetError = netError;
    }

    public int getNetError() {
        return this.mNetError;
    }

    public long getDuration() {
        return this.mDuration;
    }

    /**
     * Returns the enum's number rather than the enum itself, so HTTPDNS gives 0 and LOCALDNS gives
     * 1. A null type passed to the constructor would make this throw NullPointerException.
     */
    public int getType() {
        return this.mType.mValue;
    }

    public enum TaskInfoSource {
        HTTPDNS(0),
        LOCALDNS(1);
        
        public static ChangeQuickRedirect changeQuickRedirect;
        final int mValue;

        private TaskInfoSource(int value) {
            this.mValue = value;
        }
    }
}
