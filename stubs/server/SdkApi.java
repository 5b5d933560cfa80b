// Stand-in for the one-tap login SDK's server (cc.selvozo.linkaccount): init (service address), config, token report,
// accurate id and log requests, plus the connectivity probe. State (the requests received) in memory.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Answers the SDK's requests from what they carry; every request received is kept in {@link #received}. */
public final class SdkApi {
    /** The SDK's transport key (cc.selvozo.linkaccount.device.TokenParser.TRANSPORT_KEY). */
    static final String TRANSPORT_KEY = "LinkAccountSdk16";

    /** Every request received, in order: its path and its (decrypted) parameters. */
    public static final List<Map<String, Object>> received = new ArrayList<>();

    private SdkApi() {
    }

    static void register(HttpServer sdk) {
        sdk.createContext("/", ex -> StubServer.send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8)));
        sdk.createContext("/account/get", ex -> {
            Map<String, Object> q = record(ex, query(ex));
            String host = ex.getRequestHeaders().getFirst("Host");
            StubServer.json(ex, isEmpty(q.get("app_key")) ? fail("缺少 app_key") : ok(Map.of("ip", host)));
        });
        sdk.createContext("/sdk/config/get", ex -> {
            Map<String, Object> b = record(ex, StubServer.body(ex));
            StubServer.json(ex, isEmpty(b.get("app_key")) ? fail("缺少 app_key") : ok(config(b)));
        });
        sdk.createContext("/phone/safe/token", ex -> {
            Map<String, Object> b = new LinkedHashMap<>(decrypt(StubServer.body(ex)));
            String number = CarrierTokens.number((String) b.get("accessToken"));
            b.put("number", number);
            record(ex, b);
            StubServer.json(ex, number == null ? fail("无效的 Token") : ok(Map.of("mobile", mask(number))));
        });
        sdk.createContext("/accurate/info", ex -> {
            Map<String, Object> b = record(ex, StubServer.body(ex));
            String masked = (String) b.get("insensitive_number");
            StubServer.json(ex, isEmpty(masked) ? fail("缺少脱敏号码")
                    : ok(Map.of("accurate_id", md5(b.get("app_key") + "|" + masked + "|" + b.get("package_name")))));
        });
        for (String path : new String[] {"/sdk/log/", "/sdk/config/verify"}) {
            sdk.createContext(path, ex -> {
                record(ex, StubServer.body(ex));
                StubServer.json(ex, ok(Map.of()));
            });
        }
    }

    /** The app's config: ids and keys derived from its app key and package, direct login on (the app's own page). */
    private static Map<String, Object> config(Map<String, Object> b) {
        String key = (String) b.get("app_key");
        String pkg = String.valueOf(b.get("package_name"));
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("app_key", key);
        c.put("sign", md5(key + "&" + pkg));
        c.put("package_sign", md5(pkg));
        c.put("iccid", "8986" + digits(md5(key + "iccid"), 16));
        c.put("cm_app_id", "300" + digits(md5(key + "cm"), 9));
        c.put("cm_app_key", md5(key + "cm-key").toUpperCase());
        c.put("cu_client_id", "99" + digits(md5(key + "cu"), 8));
        c.put("cu_client_secret", md5(key + "cu-secret"));
        c.put("ct_app_id", "8" + digits(md5(key + "ct"), 9));
        c.put("ct_app_secret", md5(key + "ct-secret").substring(0, 16));
        c.put("direct_login", true);
        c.put("force_auth_activity", false);
        c.put("return_mobile", true);
        c.put("encrypt", true);
        c.put("log_report", true);
        c.put("start_log", true);
        c.put("oaid_enabled", true);
        c.put("dal_cm", false);
        c.put("dal_cu", false);
        c.put("dal_ct", false);
        return c;
    }

    private static Map<String, Object> record(HttpExchange ex, Map<String, Object> params) {
        Map<String, Object> r = new LinkedHashMap<>(params);
        r.put("path", ex.getRequestURI().getPath());
        synchronized (received) {
            received.add(r);
        }
        return r;
    }

    private static Map<String, Object> query(HttpExchange ex) {
        Map<String, Object> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    /** An encrypted body {app_key, data} opened into the parameters it carries (plain bodies pass through). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> decrypt(Map<String, Object> body) {
        Object data = body.get("data");
        if (!(data instanceof String)) {
            return body;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(TRANSPORT_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode((String) data));
            Map<String, Object> m = new LinkedHashMap<>((Map<String, Object>) Json.parse(new String(plain, StandardCharsets.UTF_8)));
            body.forEach((k, v) -> { if (!"data".equals(k)) { m.put(k, v); } });
            return m;
        } catch (Exception e) {
            return body;
        }
    }

    private static Map<String, Object> ok(Map<String, Object> data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", 0);
        r.put("msg", "ok");
        r.put("data", data);
        return r;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", 1);
        r.put("msg", msg);
        return r;
    }

    private static boolean isEmpty(Object v) {
        return v == null || v.toString().isEmpty();
    }

    private static String mask(String number) {
        return number.substring(0, 3) + "****" + number.substring(7);
    }

    private static String digits(String hex, int n) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; b.length() < n; k++) {
            b.append(Character.digit(hex.charAt(k % hex.length()), 16) % 10);
        }
        return b.toString();
    }

    static String md5(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
