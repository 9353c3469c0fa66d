// Stand-in for the Toutiao sign-in SDK's config (obfuscated name there): the app's client key.
package com.bytedance.sdk.account.platform.toutiao;

public class c_2 {
    public final String clientKey;

    public c_2(String clientKey) {
        this.clientKey = clientKey;
    }
}
