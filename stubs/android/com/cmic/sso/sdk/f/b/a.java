// Stand-in for the China Mobile login SDK's network setup (com.cmic.sso.sdk.f.b.a): the stand-in talks to no gateway, so it only logs.
package com.cmic.sso.sdk.f.b;

import android.content.Context;

import com.cmic.sso.sdk.h.f;

public class a {
    public static void a(Context context) {
        f.a("AuthnNetwork", "prepare " + context.getPackageName());
    }
}
