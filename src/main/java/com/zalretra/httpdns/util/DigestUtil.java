/*
 * Computes lowercase hex MD5 digests and a request signature. calculateSign sorts six string
 * fields, joins them with underscores and hashes the text through the stream form of md5Hex. Both
 * md5Hex forms use encodeHex to turn the 16 digest bytes into 32 characters. Each public method
 * first asks PatchProxy for a substitute result and returns it whenever that result is non-null.
 */
package com.zalretra.httpdns.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;

public class DigestUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int STREAM_BUFFER_LENGTH = 1024;
    private static final char[] DIGITS_LOWER = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Used building output as Hex
     */
    private static char[] encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        char[] out = new char[l << 1];
        // two characters form the hex value.
        for (int i = 0, j = 0; i < l; i++) {
            // Masking with 0xF0 before the unsigned shift keeps sign extension of negative bytes
            // out of the index: byte 0xAB (-85) gives indexes 10 then 11, so 'a' then 'b', and the
            // output is always twice the input length.
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;
    }


    public static String md5Hex(byte[] bytes) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, "380d07262a8d3319112cb6aac48fb4c0");
        if (patchProxyResult != null)
            return (String)patchProxyResult.result;
        String arrayToHex = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] hashBytes = messageDigest.digest(bytes);
            arrayToHex = new String(encodeHex(hashBytes, DIGITS_LOWER));
        } catch (Throwable throwable) {
        }
        // Stays null when getting the digest or encoding it throws, so callers get null rather
        // than an exception.
        return arrayToHex;
    }

    public static String md5Hex(final InputStream data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, "d63198149ebf0fb438ef74a6fe908e8f");
        if (patchProxyResult != null)
            return (String)patchProxyResult.result;
        String arrayToHex = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            final byte[] buffer = new byte[DigestUtil.STREAM_BUFFER_LENGTH];
            // Reads up to 1024 bytes per pass until read returns -1; the stream is left open for
            // the caller to close, and an empty stream yields the digest of zero bytes.
            int read = data.read(buffer, 0, DigestUtil.STREAM_BUFFER_LENGTH);
            while (read > -1) {
                messageDigest.update(buffer, 0, read);
                read = data.read(buffer, 0, DigestUtil.STREAM_BUFFER_LENGTH);
            }
            final byte[] hashBytes = messageDigest.digest();
            arrayToHex = new String(encodeHex(hashBytes, DIGITS_LOWER));
        } catch (Throwable throwable) {

        }
        return arrayToHex;
    }

    public static String calculateSign(String appName, String dnsId, long currentTime,
                                       String token, String reportID, String tmpKey) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{appName, dnsId, new Long(currentTime), token, reportID, tmpKey}, null, changeQuickRedirect, true, "52c8a4da16223724e6ee1fe698cf87bf");
        if (patchProxyResult != null)
            return (String)patchProxyResult.result;
        String[] array = {appName, dnsId, String.valueOf(currentTime), token,
                reportID, tmpKey};
        // The fields are signed in String natural order, not parameter order: with appName x,
        // dnsId a, time 5, token t, reportID r and tmpKey k the signed text is 5_a_k_r_t_x. A null
        // argument makes the sort throw NullPointerException, which is not caught here.
        Arrays.sort(array);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            builder.append(array[i]);
            if (i != array.length - 1) {
                builder.append("_");
            }
        }
        String signStr = builder.toString();
        // The text is encoded with the platform default charset before hashing.
        return md5Hex(new ByteArrayInputStream(signStr.getBytes()));
    }

}
