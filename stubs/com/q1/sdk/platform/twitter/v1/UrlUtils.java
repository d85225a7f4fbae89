/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.platform.twitter.v1;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.TreeMap;

/**
 * Stand-in for the bc SDK's URL helper (not the real library).
 */
public final class UrlUtils {

    /** The pairs of a form or query string such as "a=1&b=2", sorted by name, optionally decoded. */
    public static TreeMap<String, String> getQueryParams(String params, boolean decode) {
        TreeMap<String, String> map = new TreeMap<>();
        if (params == null) {
            return map;
        }
        for (String pair : params.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode ? decode(name) : name, decode ? decode(value) : value);
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
