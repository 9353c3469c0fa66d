// Stand-in for the vendor's channel API helpers: Base64 text to text.
package com.bytedance.ttgame.channelapi;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class SmallUtils {
    private SmallUtils() {
    }

    public static String decodeBase64(String text) {
        return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
    }
}
