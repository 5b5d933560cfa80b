// Stand-in for the China Mobile login SDK's entry point (com.cmic.sso.sdk.auth.AuthnHelper): the operator of the SIM,
// and the bookkeeping of a request (commonInit registers its listener, callBackResult answers it).
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cmic.sso.sdk.h.i;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.carrier.CarrierSim;

public class AuthnHelper {

    public static volatile boolean debugMode;

    private static AuthnHelper instance;

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    /**
     * operatorType by the SIM's MCC+MNC: "1" China Mobile, "2" China Unicom, "3" China Telecom, "0" none or other;
     * networkType: "1" mobile data, "2" WiFi, "0" no connection.
     */
    public JSONObject getNetworkType(Context context) {
        JSONObject json = new JSONObject();
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            String networkType = "0";
            if (info != null && info.isConnected()) {
                networkType = info.getType() == ConnectivityManager.TYPE_WIFI ? "2" : "1";
            }
            json.put("operatorType", CarrierSim.operatorType(context));
            json.put("networkType", networkType);
        } catch (JSONException e) {
            // both values are plain strings
        }
        return json;
    }

    /**
     * Opens a request: its credentials, kind (3 pre-fetch, 1 login, 0 number authentication) and a traceId under
     * which the listener waits for callBackResult.
     */
    private void commonInit(com.cmic.sso.sdk.a params, String appId, String appKey, String method, int type, TokenListener listener) {
        String traceId = UUID.randomUUID().toString().replace("-", "");
        params.a("appid", appId);
        params.a("appkey", appKey);
        params.a("method", method);
        params.a("logintype", type);
        params.a("traceId", traceId);
        i.a.put(traceId, listener);
    }

    /**
     * Answers the request's listener once with the result, resultCode and desc set.
     */
    public void callBackResult(String resultCode, String resultMsg, com.cmic.sso.sdk.a params, JSONObject result, Throwable e) {
        TokenListener listener = i.a.remove(params.c("traceId"));
        if (listener == null) {
            return;
        }
        JSONObject json = result == null ? new JSONObject() : result;
        try {
            json.put("resultCode", resultCode);
            json.put("desc", e == null ? resultMsg : resultMsg + ": " + e.getMessage());
            json.put("traceId", params.c("traceId"));
        } catch (JSONException ex) {
            // plain strings
        }
        int requestCode;
        try {
            requestCode = Integer.parseInt(params.c("SDKRequestCode"));
        } catch (NumberFormatException ex) {
            requestCode = -1;
        }
        listener.onGetTokenComplete(requestCode, json);
    }
}
