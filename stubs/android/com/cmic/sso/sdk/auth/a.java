// Stand-in for the China Mobile login SDK's request handler (com.cmic.sso.sdk.auth.a). No gateway is reached: the
// number and token come from stubs/carrier/CarrierSim (the SIM's line number, a token stubs/server/CarrierTokens turns
// back into it). Answers "103000" on success, "200010" when the SIM is not China Mobile or has no number, "102203" when
// the request has no appid.
package com.cmic.sso.sdk.auth;

import android.content.Context;

import com.cmic.sso.sdk.h.p;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.carrier.CarrierSim;

public class a {

    private static a instance;

    private final Context context;

    private a(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized a a(Context context) {
        if (instance == null) {
            instance = new a(context);
        }
        return instance;
    }

    /**
     * First step of every request: checks the SIM; a pre-fetch (logintype 3) answers with the masked number
     * (also kept in p as "securityphone"), number authentication (0) with a token, login (1) with the masked number,
     * its token coming from the second step.
     */
    public void a(com.cmic.sso.sdk.a params, String authType, b callback) {
        String number = CarrierSim.number(context, "1");
        if (params.c("appid").isEmpty()) {
            callback.a("102203", "appid为空", params, null);
            return;
        }
        if (number == null) {
            callback.a("200010", "非中国移动号码或无法获取本机号码", params, null);
            return;
        }
        JSONObject json = new JSONObject();
        try {
            if ("0".equals(params.c("logintype"))) {
                json.put("token", CarrierSim.token("CM", number));
            } else {
                String masked = CarrierSim.masked(number);
                json.put("securityphone", masked);
                p.b("securityphone", masked);
                p.b("operatortype", "1");
            }
            json.put("authType", authType);
        } catch (JSONException e) {
            // plain strings
        }
        callback.a("103000", "true", params, json);
    }

    /**
     * Second step of a login: the token for the SIM's number.
     */
    public void a(com.cmic.sso.sdk.a params, b callback) {
        String number = CarrierSim.number(context, "1");
        if (number == null) {
            callback.a("200010", "非中国移动号码或无法获取本机号码", params, null);
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("token", CarrierSim.token("CM", number));
        } catch (JSONException e) {
            // plain string
        }
        callback.a("103000", "true", params, json);
    }
}
