// Stand-in for the China Telecom login SDK (cn.com.chinatelecom.account.api.CtAuth). No gateway is reached: the number
// is the SIM's line number (TelephonyManager.getLine1Number) and the access code one the server stand-in
// (stubs/server/CarrierTokens) turns back into it. Answers on a background thread with
// {"result":0,"msg":…,"data":"{\"accessCode\":…,\"gwAuth\":…,\"number\":\"133****1234\",\"operatorType\":\"CT\",…}"},
// or result -10009 when not initialised, the SIM is not China Telecom's or it has no number.
package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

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
                    String number = number();
                    if (context == null || appId == null || appId.isEmpty()) {
                        json.put("result", -10009);
                        json.put("msg", "未初始化");
                    } else if (number == null) {
                        json.put("result", -10009);
                        json.put("msg", "非电信号码或无法获取本机号码");
                    } else {
                        SecureRandom random = new SecureRandom();
                        String encoded = Base64.encodeToString(number.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                        JSONObject data = new JSONObject();
                        data.put("accessCode", "CT." + encoded + "." + String.format(Locale.ROOT, "%08x", random.nextInt()));
                        data.put("gwAuth", String.format(Locale.ROOT, "%016x", random.nextLong()));
                        data.put("number", number.substring(0, 3) + "****" + number.substring(7));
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

    /**
     * The SIM's 11-digit number when the SIM is China Telecom's (MCC+MNC 46003, 46005, 46011), else null.
     */
    private String number() {
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }
        String sim = tm.getSimOperator();
        if (!"46003".equals(sim) && !"46005".equals(sim) && !"46011".equals(sim)) {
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
