package com.zalretra.httpdns;

import android.content.Context;

/**
 * Supplied by the host app. Deprecated members must still be implemented.
 */
public interface IHttpDnsDepend {
    String getAppId();
    String getDeviceId();
    @Deprecated
    boolean isHttpDnsEnabled();
    @Deprecated
    long getCacheTtl();
    String[] getPreResolveHosts();
    String getRegion();
    Context getContext();
    /**
     * Whether requests carry the temporary key headers, and the key's timestamp.
     */
    boolean isTmpKeyEnabled();
    long getKeyTimestamp();
}
