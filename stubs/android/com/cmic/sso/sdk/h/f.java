// Stand-in for the China Mobile login SDK's logger (com.cmic.sso.sdk.h.f): logs only in debug mode.
package com.cmic.sso.sdk.h;

import android.util.Log;

import com.cmic.sso.sdk.auth.AuthnHelper;

public class f {
    public static void a(String tag, String msg) {
        if (AuthnHelper.debugMode) {
            Log.d(tag, msg);
        }
    }
}
