package com.bytedance.ttgame.module.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.android.ttcjpaysdk.base.h5.xbridge.XBridgeRegistry;
import com.bytedance.ies.xbridge.XBridgeMethod;
import com.bytedance.xbridge.cn.gen.XPayBindCardMethodProvider;

import org.junit.Test;

public class XBridgeTest {
    @Test
    public void eachProviderGivesThePaySdkItsMethod() throws Exception {
        for (String provider : XBridgeRegistry.PROVIDERS) {
            String method = provider.replace("MethodProvider", "Method").replace("XPayBindCardMethod", "XPayBindCard");
            XBridgeMethod found = XBridgeRegistry.find(method);
            assertEquals("com.android.ttcjpaysdk.base.h5.xbridge.bridge." + method, found.getClass().getName());
        }
        assertNotSame(XPayBindCardMethodProvider.create(), XPayBindCardMethodProvider.create());
        assertNull(XBridgeRegistry.find("XPayNope"));
    }
}
