// Stand-in for the vendor's web bridge method: a named method of the pay SDK's pages.
package com.bytedance.ies.xbridge;

public interface XBridgeMethod {
    String getName();
}
