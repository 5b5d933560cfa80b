// Helper of the carrier SDK stand-ins (com/cmic/sso/sdk, com/unicom/xiaowo/account/shield,
// cn/com/chinatelecom/account/api); no SDK has it. No gateway is reached: the number is the SIM's line number
// (TelephonyManager.getLine1Number) and the token one the server stand-in (stubs/server/CarrierTokens) turns back
// into it.
package stubs.carrier;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.Locale;

public final class CarrierSim {

    private CarrierSim() {
    }

    /**
     * The SIM's carrier by its MCC+MNC: "1" China Mobile, "2" China Unicom, "3" China Telecom, "0" none or other.
     */
    public static String operatorType(Context context) {
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String sim = tm == null ? null : tm.getSimOperator();
        if (sim == null) {
            return "0";
        }
        switch (sim) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "1";
            case "46001": case "46006": case "46009":
                return "2";
            case "46003": case "46005": case "46011":
                return "3";
            default:
                return "0";
        }
    }

    /**
     * The SIM's 11-digit number (a leading 86 dropped) when its carrier is operatorType, else null.
     */
    public static String number(Context context, String operatorType) {
        if (!operatorType.equals(operatorType(context))) {
            return null;
        }
        String line;
        try {
            line = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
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
     * The number as the carriers show it: 138****8000.
     */
    public static String masked(String number) {
        return number.substring(0, 3) + "****" + number.substring(7);
    }

    /**
     * carrier + "." + base64url(number) + "." + 8 random hex digits (format in stubs/server/CarrierTokens).
     */
    public static String token(String carrier, String number) {
        String encoded = Base64.encodeToString(number.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        return carrier + "." + encoded + "." + String.format(Locale.ROOT, "%08x", new SecureRandom().nextInt());
    }
}
