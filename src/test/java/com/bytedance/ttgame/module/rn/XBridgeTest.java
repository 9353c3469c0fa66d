package com.bytedance.ttgame.module.rn;

import static org.junit.Assert.assertNotSame;

import com.bytedance.xbridge.cn.gen.XPayBindCardMethodProvider;

import org.junit.Test;

public class XBridgeTest {
    @Test
    public void eachProviderGivesThePaySdkItsMethod() throws Exception {
        assertNotSame(XPayBindCardMethodProvider.create(), XPayBindCardMethodProvider.create());
    }
}
