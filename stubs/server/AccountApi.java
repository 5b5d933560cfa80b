// Stand-in for the app server's account API: /app/register, /app/login, /app/thirdLogin (carrier one-tap tokens),
// /app/checkPasswordSet, /app/setPassword, /app/changePassword. Users and their tokens are kept in memory.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class AccountApi {
    /** The carrier token prefix each thirdLogin channel (type) stands for: 0 China Mobile, 1 Telecom, 2 Unicom. */
    private static final Map<String, String> CHANNEL_CARRIERS = Map.of("0", "CM", "1", "CT", "2", "CU");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Phone number to password (null while a one-tap user has not set one). */
    private final Map<String, String> passwords = new HashMap<>();
    /** Issued user token to phone number. */
    private final Map<String, String> tokens = new HashMap<>();
    private final Set<String> usedCarrierTokens = new HashSet<>();

    private AccountApi() {
    }

    static void register(HttpServer api) {
        AccountApi a = new AccountApi();
        api.createContext("/app/register", ex -> a.handle(ex, a::register));
        api.createContext("/app/login", ex -> a.handle(ex, a::login));
        api.createContext("/app/thirdLogin", ex -> a.handle(ex, a::thirdLogin));
        api.createContext("/app/checkPasswordSet", ex -> a.handle(ex, a::checkPasswordSet));
        api.createContext("/app/setPassword", ex -> a.handle(ex, a::setPassword));
        api.createContext("/app/changePassword", ex -> a.handle(ex, a::changePassword));
    }

    private interface Call {
        Map<String, Object> answer(Map<String, Object> body);
    }

    private synchronized void handle(HttpExchange ex, Call call) throws IOException {
        if (!fromApp(ex)) {
            return;
        }
        StubServer.json(ex, call.answer(StubServer.body(ex)));
    }

    /** API calls carry the app's X-App-Id header (RequestHandler); others get HTTP 403. */
    static boolean fromApp(HttpExchange ex) throws IOException {
        if ("com.dranera.grt".equals(ex.getRequestHeaders().getFirst("X-App-Id"))) {
            return true;
        }
        StubServer.json(ex, answer(403, "非法请求"));
        return false;
    }

    static Map<String, Object> answer(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    static String text(Map<String, Object> body, String key) {
        Object v = body.get(key);
        return v == null ? "" : v.toString();
    }

    static boolean isPhoneNumber(String s) {
        return s.matches("1\\d{10}");
    }

    /** 6 to 20 ASCII letters and digits, with at least one of each. */
    static boolean isPassword(String s) {
        return s.matches("[A-Za-z0-9]{6,20}") && s.matches(".*[0-9].*") && s.matches(".*[A-Za-z].*");
    }

    /** That many random bytes in hex (user tokens here; ids, keys and tokens in PassportApi). */
    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private Map<String, Object> register(Map<String, Object> body) {
        String user = text(body, "userName");
        String password = text(body, "password");
        if (!isPhoneNumber(user)) {
            return answer(400, "手机号码格式不正确");
        }
        if (!isPassword(password)) {
            return answer(400, "密码格式不正确");
        }
        if (passwords.containsKey(user)) {
            return answer(409, "该手机号已注册");
        }
        passwords.put(user, password);
        return answer(200, "注册成功");
    }

    private Map<String, Object> login(Map<String, Object> body) {
        String user = text(body, "userName");
        String password = passwords.get(user);
        if (password == null || !password.equals(text(body, "password"))) {
            return answer(401, "手机号或密码错误");
        }
        return loggedIn(user, answer(200, "登录成功"));
    }

    private Map<String, Object> thirdLogin(Map<String, Object> body) {
        String channel = text(body, "channel");
        String token = text(body, "token");
        String carrier = CHANNEL_CARRIERS.get(channel);
        if (carrier == null) {
            return answer(400, "不支持的登录方式");
        }
        if ("1".equals(channel) && text(body, "authCode").isEmpty()) {
            return answer(400, "缺少gwAuth");
        }
        String number = CarrierTokens.number(token);
        if (number == null || !token.startsWith(carrier + ".") || !usedCarrierTokens.add(token.split("#")[0])) {
            return answer(401, "一键登录token无效");
        }
        boolean newUser = !passwords.containsKey(number);
        if (newUser) {
            passwords.put(number, null);
        }
        Map<String, Object> m = answer(200, "登录成功");
        m.put("mobile", number);
        m.put("newUser", newUser ? 1 : 0);
        return loggedIn(number, m);
    }

    private Map<String, Object> loggedIn(String user, Map<String, Object> m) {
        String token = hex(16);
        tokens.put(token, user);
        m.put("userToken", token);
        return m;
    }

    private Map<String, Object> checkPasswordSet(Map<String, Object> body) {
        String user = text(body, "userName");
        if (!passwords.containsKey(user)) {
            return answer(404, "用户不存在");
        }
        Map<String, Object> m = answer(200, "");
        m.put("passwordSet", passwords.get(user) != null);
        return m;
    }

    private Map<String, Object> setPassword(Map<String, Object> body) {
        String user = text(body, "userName");
        String password = text(body, "password");
        if (!passwords.containsKey(user)) {
            return answer(404, "用户不存在");
        }
        if (passwords.get(user) != null) {
            return answer(409, "密码已设置");
        }
        if (!isPassword(password)) {
            return answer(400, "密码格式不正确");
        }
        passwords.put(user, password);
        return answer(200, "设置成功");
    }

    private Map<String, Object> changePassword(Map<String, Object> body) {
        String user = text(body, "userName");
        String password = text(body, "password");
        if (!user.equals(tokens.get(text(body, "userToken")))) {
            return answer(401, "登录已失效");
        }
        if (!isPassword(password)) {
            return answer(400, "密码格式不正确");
        }
        passwords.put(user, password);
        return answer(200, "修改成功");
    }
}
