// Stand-in for the pay SDK's registry of its pages' bridge methods: it looks up the generated
// method providers by class name and asks each for its method.
package com.android.ttcjpaysdk.base.h5.xbridge;

import com.bytedance.ies.xbridge.XBridgeMethod;

public final class XBridgeRegistry {
    public static final String[] PROVIDERS = {
            "XPayALogMethodProvider", "XPayAuthAliPayMethodProvider", "XPayBindCardMethodProvider",
            "XPayBioShowStateMethodProvider", "XPayChooseMediaMethodProvider", "XPayDecryptMethodProvider",
            "XPayDeviceInfoMethodProvider", "XPayEncryptMethodProvider", "XPayFaceVerificationMethodProvider",
    };

    private XBridgeRegistry() {
    }

    /**
     * The method of the name, from the provider whose method it is; null when none has it.
     */
    public static XBridgeMethod find(String name) throws ReflectiveOperationException {
        for (String provider : PROVIDERS) {
            XBridgeMethod method = (XBridgeMethod) Class.forName("com.bytedance.xbridge.cn.gen." + provider)
                    .getMethod("create").invoke(null);
            if (method.getName().equals(name)) {
                return method;
            }
        }
        return null;
    }
}
