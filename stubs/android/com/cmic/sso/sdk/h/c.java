// Stand-in for the China Mobile login SDK's event recorder (com.cmic.sso.sdk.h.c): logs the named event.
package com.cmic.sso.sdk.h;

public class c {
    public static void a(String event) {
        f.a("AuthnEvent", event);
    }
}
