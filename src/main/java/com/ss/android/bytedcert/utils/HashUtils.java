/*
 * Computes a SHA-256 digest of a byte array and returns it as lowercase hexadecimal text, or null
 * when the algorithm is unavailable. sha256 hands the 32 digest bytes to bytesToHex, which turns
 * each byte into two hex digits, giving a 64-character string. Each method first calls
 * PatchProxy.proxy and, when that returns non-null, returns the wrapped result instead of
 * computing anything.
 */
package com.ss.android.bytedcert.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String sha256(byte[] plain) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{plain}, null, changeQuickRedirect, true,
                "cbd2c52d498fa3e0b8b6b6d9600f99f3");
        if (result != null) {
            return (String) result.result;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(plain);
            return bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String bytesToHex(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true,
                "f309666f87ef5d90ab08b94b9ff74cd6");
        if (result != null) {
            return (String) result.result;
        }
        String hex = "";
        for (int i = 0; i < bytes.length; i++) {
            // The mask turns the signed byte into 0 to 255, so -1 becomes 255 and prints as ff
            // rather than a negative value.
            int v = bytes[i] & 0xFF;
            String byteHex = Integer.toHexString(v);
            // toHexString drops leading zeros, so byte 0x0A yields "a" and is padded here to "0a".
            if (byteHex.length() == 1) {
                hex += "0";
            }
            hex += byteHex;
        }
        return hex;
    }
}
