// Stand-in for the China Mobile login SDK's value store (com.cmic.sso.sdk.h.p): holds the last pre-fetch's masked number.
package com.cmic.sso.sdk.h;

import java.util.concurrent.ConcurrentHashMap;

public class p {

    private static final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public static String a(String key, String defValue) {
        String value = values.get(key);
        return value == null ? defValue : value;
    }

    public static void b(String key, String value) {
        values.put(key, value);
    }
}
