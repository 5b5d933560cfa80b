// Stand-in for the China Mobile login SDK's request parameter bag (com.cmic.sso.sdk.a): the keys a request carries.
package com.cmic.sso.sdk;

import java.util.HashMap;
import java.util.Map;

public class a {

    private final Map<String, Object> values;

    public a(int capacity) {
        values = new HashMap<>(capacity);
    }

    public synchronized void a(String key, Object value) {
        values.put(key, value);
    }

    /**
     * The value under key as text, "" when absent.
     */
    public synchronized String c(String key) {
        Object value = values.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
