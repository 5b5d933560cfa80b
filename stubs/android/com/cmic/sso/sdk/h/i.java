// Stand-in for the China Mobile login SDK's table of pending requests (com.cmic.sso.sdk.h.i), by traceId.
package com.cmic.sso.sdk.h;

import com.cmic.sso.sdk.auth.TokenListener;

import java.util.concurrent.ConcurrentHashMap;

public class i {

    public static final ConcurrentHashMap<String, TokenListener> a = new ConcurrentHashMap<>();

    /**
     * The listener of a request still waiting for its answer, null once answered or unknown.
     */
    public static TokenListener b(String traceId) {
        return traceId == null ? null : a.get(traceId);
    }
}
