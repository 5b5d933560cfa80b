// Stand-in for the China Telecom login SDK (cn.com.chinatelecom.account.api.CtAuth). No gateway is reached: the number
// and access code come from stubs/carrier/CarrierSim (the SIM's line number, a token stubs/server/CarrierTokens turns
// back into it). Answers on a background thread with
// {"result":0,"msg":…,"data":"{\"accessCode\":…,\"gwAuth\":…,\"number\":\"133****1234\",\"operatorType\":\"CT\",…}"},
// or result -10009 when not initialised, the SIM is not China Telecom's or it has no number.
package cn.com.chinatelecom.account.api;

import android.content.Context;

import java.security.SecureRandom;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.carrier.CarrierSim;

public class CtAuth {

    private static CtAuth instance;

    private Context context;
    private String appId;
    private TraceLogger logger;

    public static synchronized CtAuth getInstance() {
        if (instance == null) {
            instance = new CtAuth();
        }
        return instance;
    }

    public void init(Context context, String appId, String appSecret, TraceLogger logger) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.logger = logger;
    }

    /**
     * The access code (with its gwAuth, valid for expiredTime seconds) and the masked number.
     */
    public void requestPreLogin(final CtSetting setting, final ResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    String number = CarrierSim.number(context, "3");
                    if (context == null || appId == null || appId.isEmpty()) {
                        json.put("result", -10009);
                        json.put("msg", "未初始化");
                    } else if (number == null) {
                        json.put("result", -10009);
                        json.put("msg", "非电信号码或无法获取本机号码");
                    } else {
                        JSONObject data = new JSONObject();
                        data.put("accessCode", CarrierSim.token("CT", number));
                        data.put("gwAuth", String.format(Locale.ROOT, "%016x", new SecureRandom().nextLong()));
                        data.put("number", CarrierSim.masked(number));
                        data.put("operatorType", "CT");
                        data.put("expiredTime", 3600);
                        json.put("result", 0);
                        json.put("msg", "成功");
                        json.put("data", data.toString());
                    }
                } catch (JSONException e) {
                    // plain values
                }
                if (logger != null) {
                    logger.info("CtAuth", "requestPreLogin " + json.optString("msg") + ", timeout " + setting.totalTimeout);
                }
                listener.onResult(json.toString());
            }
        }, "ct-auth").start();
    }
}
