// Stand-in for the servers the app and its SDK talk to: the app server's API and its web pages, the
// China Mobile passport H5 endpoint and the one-tap login SDK's server. Local only (127.0.0.1), state in memory.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/** Starts the four stand-in servers; usage: StubServer apiPort webPort passportPort sdkPort (0 = any free port). */
public final class StubServer {
    private final HttpServer api;
    private final HttpServer web;
    private final HttpServer passport;
    private final HttpServer sdk;

    private StubServer(int apiPort, int webPort, int passportPort, int sdkPort) throws IOException {
        api = bind(apiPort);
        web = bind(webPort);
        passport = bind(passportPort);
        sdk = bind(sdkPort);
        AccountApi.register(api);
        CourseApi.register(api);
        PassportApi.register(passport, api);
        SdkApi.register(sdk);
        web.createContext("/", ex -> {
            String name = Path.of(ex.getRequestURI().getPath()).getFileName() + "";
            Path page = Path.of(System.getProperty("stubs.pages", "stubs/server/pages"), name);
            if (Files.isRegularFile(page)) {
                send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(page));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        for (HttpServer s : new HttpServer[] {api, web, passport, sdk}) {
            s.start();
        }
    }

    private static HttpServer bind(int port) throws IOException {
        return HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    }

    /** Starts all four on free ports and points the app's and the SDK's settings at them. */
    public static StubServer startForApp() throws IOException {
        StubServer s = new StubServer(0, 0, 0, 0);
        System.setProperty("grt.api", "http://127.0.0.1:" + s.port(s.api));
        System.setProperty("grt.web", "http://127.0.0.1:" + s.port(s.web));
        System.setProperty("grt.cmpassport", "http://127.0.0.1:" + s.port(s.passport));
        System.setProperty("linkaccount.server", "http://127.0.0.1:" + s.port(s.sdk));
        System.setProperty("linkaccount.probe", "http://127.0.0.1:" + s.port(s.sdk) + "/");
        return s;
    }

    private int port(HttpServer s) {
        return s.getAddress().getPort();
    }

    public void stop() {
        for (HttpServer s : new HttpServer[] {api, web, passport, sdk}) {
            s.stop(0);
        }
    }

    /** The request body read as a JSON object (an empty map for an empty body). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            Object v = Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<>();
        }
    }

    public static void json(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int[] p = new int[] {8083, 8082, 8084, 8085};
        for (int k = 0; k < args.length && k < 4; k++) {
            p[k] = Integer.parseInt(args[k]);
        }
        StubServer s = new StubServer(p[0], p[1], p[2], p[3]);
        System.out.println("api :" + s.port(s.api) + "  web :" + s.port(s.web) + "  passport :" + s.port(s.passport)
                + "  sdk :" + s.port(s.sdk));
    }
}
