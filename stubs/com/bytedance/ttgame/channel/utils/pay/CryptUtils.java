// Stand-in for the QMF channel's crypto of the pay server's order answer. There is no cipher here:
// the pay server stand-in (PayServerStandIn) sends the pay info in Base64, which this decodes.
package com.bytedance.ttgame.channel.utils.pay;

import java.util.Base64;

public final class CryptUtils {
    private CryptUtils() {
    }

    public static byte[] decodeAndDecrypt(String text) {
        return Base64.getDecoder().decode(text);
    }
}
