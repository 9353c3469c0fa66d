// Stand-in for the BRN framework's URL helper: name=value pairs, URL-encoded and joined with "&".
package com.bytedance.react.framework;

import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static String format(List<Pair> pairs, String encoding) {
        StringBuilder query = new StringBuilder();
        for (Pair pair : pairs) {
            if (query.length() > 0) {
                query.append('&');
            }
            try {
                query.append(URLEncoder.encode(String.valueOf(pair.first), encoding)).append('=')
                        .append(URLEncoder.encode(String.valueOf(pair.second), encoding));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return query.toString();
    }
}
