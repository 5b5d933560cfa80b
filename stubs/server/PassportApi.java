// Stand-in for the China Mobile passport H5 endpoint /h5/getMobile and for the app server's side of it:
// /app/getImeiTokenReq (signed request fields) and /app/imeiTokenValidate (checks a passport token), in memory.
// There is no mobile gateway here, so the passport issues a token for a signed, unused request and the app server
// accepts each such token once, for a well-formed number.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PassportApi {
    private static final String[] SIGNED = {"version", "businessType", "msgId", "timestamp", "traceid", "appId"};

    /** The key the app server and the passport share for signing. */
    private final String appKey = AccountApi.hex(16);
    private final Set<String> openMsgIds = new HashSet<>();
    private final Set<String> issuedTokens = new HashSet<>();

    private PassportApi() {
    }

    static void register(HttpServer passport, HttpServer api) {
        PassportApi p = new PassportApi();
        api.createContext("/app/getImeiTokenReq", p::prepare);
        passport.createContext("/h5/getMobile", p::getMobile);
        api.createContext("/app/imeiTokenValidate", p::validate);
    }

    private synchronized void prepare(HttpExchange ex) throws IOException {
        if (!AccountApi.fromApp(ex)) {
            return;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("version", "1.0");
        m.put("businessType", "8");
        m.put("msgId", AccountApi.hex(16));
        m.put("timestamp", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS")));
        m.put("traceid", AccountApi.hex(8));
        m.put("appId", "grt-stub");
        m.put("sign", sign(m));
        openMsgIds.add((String) m.get("msgId"));
        StubServer.json(ex, List.of(m));
    }

    private synchronized void getMobile(HttpExchange ex) throws IOException {
        Map<String, Object> body = StubServer.body(ex);
        Map<String, Object> answer = new LinkedHashMap<>();
        if (sign(body).equals(body.get("sign")) && openMsgIds.remove(AccountApi.text(body, "msgId"))) {
            String token = AccountApi.hex(16);
            issuedTokens.add(token);
            answer.put("resultCode", "103000");
            answer.put("token", token);
        } else {
            answer.put("resultCode", "103101");
            answer.put("desc", "签名错误或请求已使用");
        }
        StubServer.json(ex, Map.of("body", answer));
    }

    private synchronized void validate(HttpExchange ex) throws IOException {
        if (!AccountApi.fromApp(ex)) {
            return;
        }
        Map<String, Object> body = StubServer.body(ex);
        if (AccountApi.isPhoneNumber(AccountApi.text(body, "mobile")) && issuedTokens.remove(AccountApi.text(body, "imeiToken"))) {
            StubServer.json(ex, AccountApi.answer(200, "校验成功"));
        } else {
            StubServer.json(ex, AccountApi.answer(401, "校验失败"));
        }
    }

    private String sign(Map<String, Object> fields) {
        StringBuilder b = new StringBuilder();
        for (String k : SIGNED) {
            b.append(AccountApi.text(fields, k)).append('&');
        }
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((b + appKey).getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(d);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
