/*
 * Runs one blocking HTTP exchange over HttpURLConnection and turns the status, message and body
 * into an HttpResponse. POST sends the JSON body as UTF-8 and can be bound to a given Network. GET
 * appends a prebuilt query string and always uses the default network. Any exception, including a
 * timeout, is logged and returned as null, while HTTP error statuses still produce a response. The
 * connection is disconnected in every case.
 */
package cc.selvozo.linkaccount.net.http;

import android.content.Context;
import android.net.Network;

import cc.selvozo.linkaccount.device.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 网络请求处理类，请求失败（无应答）时返回 null
 */
public class HttpRequester {

    public Context context;

    public HttpRequester(Context context) {
        this.context = context;
    }

    /**
     * @param network 指定使用的网络，为空时走默认网络
     */
    public HttpResponse postRequest(Network network, String url, JSONObject post, String tag, int timeout) {
        HttpURLConnection connection = null;
        try {
            connection = open(network, url, timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            // The body is written in full and the stream closed before read asks for the status.
            out.write(post.toString().getBytes("UTF-8"));
            out.close();
            return read(connection);
        } catch (Exception e) {
            Logger.debug(tag + " 请求失败：" + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public HttpResponse getRequest(String query, String url, String path, int timeout, boolean debug) {
        HttpURLConnection connection = null;
        try {
            // query must be empty or start with "?", the form getQueryString produces.
            connection = open(null, url + query, timeout);
            HttpResponse response = read(connection);
            if (debug) {
                Logger.info(path + " 应答：" + response.getStatusCode());
            }
            return response;
        } catch (Exception e) {
            Logger.debug(path + " 请求失败：" + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private HttpURLConnection open(Network network, String url, int timeout) throws Exception {
        URL u = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) (network != null ? network.openConnection(u) : u.openConnection());
        // The same timeout, in milliseconds, applies to connecting and to each read.
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        return connection;
    }

    private HttpResponse read(HttpURLConnection connection) throws Exception {
        int code = connection.getResponseCode();
        // Statuses of 400 and above carry their body in the error stream; a null error stream
        // gives an empty body.
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            int n;
            // Copies the stream in 4096-byte chunks until read reports the end.
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            in.close();
        }
        // The body is decoded as UTF-8 whatever charset the server declares.
        return new HttpResponse(code, connection.getResponseMessage(), body.toString("UTF-8"));
    }
}
