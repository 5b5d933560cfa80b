// Stand-in for the China Mobile login SDK's request handler (com.cmic.sso.sdk.auth.a). No gateway is reached: the
// number is the SIM's line number (TelephonyManager.getLine1Number) and the token one the server stand-in
// (stubs/server/CarrierTokens) turns back into it. Answers "103000" on success, "200010" when the SIM is not China
// Mobile or has no number, "102203" when the request has no appid.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.cmic.sso.sdk.h.p;

import java.security.SecureRandom;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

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
        String number = number();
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
                json.put("token", token(number));
            } else {
                String masked = number.substring(0, 3) + "****" + number.substring(number.length() - 4);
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
        String number = number();
        if (number == null) {
            callback.a("200010", "非中国移动号码或无法获取本机号码", params, null);
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("token", token(number));
        } catch (JSONException e) {
            // plain string
        }
        callback.a("103000", "true", params, json);
    }

    /**
     * The SIM's 11-digit number when the SIM is China Mobile's, else null.
     */
    private String number() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || !"1".equals(AuthnHelper.getInstance(context).getNetworkType(context).optString("operatorType"))) {
            return null;
        }
        String line;
        try {
            line = tm.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
        String digits = line == null ? "" : line.replaceAll("\\D", "");
        if (digits.length() == 13 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return digits.length() == 11 ? digits : null;
    }

    /**
     * "CM." + base64url(number) + "." + 8 random hex digits (format in stubs/server/CarrierTokens).
     */
    private static String token(String number) {
        String encoded = Base64.encodeToString(number.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        return "CM." + encoded + "." + String.format(Locale.ROOT, "%08x", new SecureRandom().nextInt());
    }
}
