// Stand-in for the pay SDK's web bridge methods: each is named by its class.
package com.android.ttcjpaysdk.base.h5.xbridge.bridge;

import com.bytedance.ies.xbridge.XBridgeMethod;

public abstract class XPayMethod implements XBridgeMethod {
    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public String toString() {
        return getName();
    }
}
