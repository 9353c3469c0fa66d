// Stand-in for the vendor monitor SDK's entry type; only its flush callback is used.
package com.bytedance.framwork.core.sdkmonitor;

public final class SDKMonitor {
    private SDKMonitor() {
    }

    /** Told whether a buffer flush was written. */
    public interface ICallback {
        void a(boolean result);
    }
}
