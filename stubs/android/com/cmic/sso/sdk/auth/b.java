// Stand-in for the China Mobile login SDK's internal request callback (com.cmic.sso.sdk.auth.b).
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface b {
    void a(String resultCode, String resultMsg, com.cmic.sso.sdk.a requestParams, JSONObject result);
}
