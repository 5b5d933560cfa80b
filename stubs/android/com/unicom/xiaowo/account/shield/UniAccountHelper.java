// Stand-in for the China Unicom login SDK (com.unicom.xiaowo.account.shield.UniAccountHelper). No gateway is reached:
// the number and access code come from stubs/carrier/CarrierSim (the SIM's line number, a token
// stubs/server/CarrierTokens turns back into it). Answers on a background thread with
// {"resultCode":0,"resultMsg":…,"operatorType":"CU","resultData":"{\"accessCode\":…,\"mobile\":\"186****1234\"}"},
// or resultCode 1 when not initialised, the SIM is not China Unicom's or it has no number.
package com.unicom.xiaowo.account.shield;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.carrier.CarrierSim;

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
        // This stub ignores timeoutMills and answers whenever its thread ends; the Unicom SDK
        // fails the call once that many milliseconds pass.
        answer(true, listener);
    }

    /**
     * Number authentication: the access code only.
     */
    public void mobileAuth(int timeoutMills, ResultListener listener) {
        // timeoutMills is ignored here too.
        answer(false, listener);
    }

    private void answer(final boolean withMobile, final ResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    String number = CarrierSim.number(context, "2");
                    if (context == null || appId == null || appId.isEmpty()) {
                        json.put("resultCode", 1);
                        json.put("resultMsg", "未初始化");
                    } else if (number == null) {
                        json.put("resultCode", 1);
                        json.put("resultMsg", "非联通号码或无法获取本机号码");
                    } else {
                        JSONObject data = new JSONObject();
                        data.put("accessCode", CarrierSim.token("CU", number));
                        if (withMobile) {
                            data.put("mobile", CarrierSim.masked(number));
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
}
