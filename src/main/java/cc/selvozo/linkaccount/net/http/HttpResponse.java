/*
 * Holds the status code, status message and raw body of one reply. getJson parses the body again
 * on each call and returns an empty object when the body is null or not a JSON object, so callers
 * never get null from it.
 */
package cc.selvozo.linkaccount.net.http;

import org.json.JSONObject;

/**
 * 网络请求的应答
 */
public class HttpResponse {

    public int statusCode;
    public String message;
    public String body;

    public HttpResponse(int statusCode, String message, String body) {
        this.statusCode = statusCode;
        this.message = message;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 应答体解析为 JSON，不是 JSON 时为空对象
     */
    public JSONObject getJson() {
        try {
            return new JSONObject(body);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
