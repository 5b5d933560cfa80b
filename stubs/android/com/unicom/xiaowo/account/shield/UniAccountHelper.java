// Stand-in for the China Unicom login SDK (com.unicom.xiaowo.account.shield.UniAccountHelper). No gateway is reached:
// the number is the SIM's line number (TelephonyManager.getLine1Number) and the access code one the server stand-in
// (stubs/server/CarrierTokens) turns back into it. Answers on a background thread with
// {"resultCode":0,"resultMsg":…,"operatorType":"CU","resultData":"{\"accessCode\":…,\"mobile\":\"186****1234\"}"},
// or resultCode 1 when not initialised, the SIM is not China Unicom's or it has no number.
package com.unicom.xiaowo.account.shield;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import java.security.SecureRandom;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UniAccountHelper {

    private static UniAccountHelper instance;

    private Context context;
    private String appId;
    private boolean logEnable;

    public static synchronized UniAccountHelper getInstance() {
        if (instance == null) {
            instance = new UniAccountHelper();
        }
        return instance;
    }

    public void init(Context context, String appId, String appKey) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    /**
     * Pre-fetch / login: the access code and the masked number.
     */
    public void login(int timeoutMills, ResultListener listener) {
        answer(true, listener);
    }

    /**
     * Number authentication: the access code only.
     */
    public void mobileAuth(int timeoutMills, ResultListener listener) {
        answer(false, listener);
    }

    private void answer(final boolean withMobile, final ResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    String number = number();
                    if (context == null || appId == null || appId.isEmpty()) {
                        json.put("resultCode", 1);
                        json.put("resultMsg", "未初始化");
                    } else if (number == null) {
                        json.put("resultCode", 1);
                        json.put("resultMsg", "非联通号码或无法获取本机号码");
                    } else {
                        String encoded = Base64.encodeToString(number.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                        JSONObject data = new JSONObject();
                        data.put("accessCode", "CU." + encoded + "." + String.format(Locale.ROOT, "%08x", new SecureRandom().nextInt()));
                        if (withMobile) {
                            data.put("mobile", number.substring(0, 3) + "****" + number.substring(7));
                        }
                        json.put("resultCode", 0);
                        json.put("resultMsg", "成功");
                        json.put("operatorType", "CU");
                        json.put("resultData", data.toString());
                    }
                } catch (JSONException e) {
                    // plain values
                }
                if (logEnable) {
                    Log.d("UniAccountHelper", json.optString("resultMsg"));
                }
                listener.onResult(json.toString());
            }
        }, "uni-account").start();
    }

    /**
     * The SIM's 11-digit number when the SIM is China Unicom's (MCC+MNC 46001, 46006, 46009), else null.
     */
    private String number() {
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }
        String sim = tm.getSimOperator();
        if (!"46001".equals(sim) && !"46006".equals(sim) && !"46009".equals(sim)) {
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
}
