/*
 * Pairs one request with its response through getters and setters; both fields stay null until
 * they are set.
 */
package cc.selvozo.linkaccount.request;

import cc.selvozo.linkaccount.net.http.ApiResult;
import cc.selvozo.linkaccount.net.http.HttpResponse;

/**
 * 一次请求与其应答，由工作线程交给主线程
 */
public class Exchange {

    public ApiResult request;
    public HttpResponse response;

    public ApiResult getRequest() {
        return request;
    }

    public void setRequest(ApiResult request) {
        this.request = request;
    }

    public HttpResponse getResponse() {
        return response;
    }

    public void setResponse(HttpResponse response) {
        this.response = response;
    }
}
