/*
 * A request whose reply goes to an AccurateResultListener instead of the base class's ConfigStore
 * and broadcast handling. Without a listener the reply is dropped. A reply counts as success only
 * when code is 0 and data is an object. In that case accurate_id is passed with an empty message;
 * otherwise the listener gets an empty id with the reply's msg, or a fixed fallback text when msg
 * is missing.
 */
package cc.selvozo.linkaccount.request;

import android.content.Context;

import cc.selvozo.linkaccount.LinkAccount;
import cc.selvozo.linkaccount.callback.AccurateResultListener;
import cc.selvozo.linkaccount.net.http.ApiResult;
import cc.selvozo.linkaccount.net.http.HttpResponse;

import org.json.JSONObject;

/**
 * AccurateId 请求，应答交给 AccurateResultListener
 */
public class AccurateIdRequest extends ApiResult {

    public AccurateResultListener listener;

    public AccurateIdRequest(Context context, String requestPath, JSONObject post) {
        super(context, requestPath, post);
    }

    public void setListener(AccurateResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRequestSucceeded(HttpResponse response, LinkAccount linkAccount) {
        if (listener == null) {
            return;
        }
        JSONObject json = response.getJson();
        if (json.optInt("code", -1) == 0 && json.optJSONObject("data") != null) {
            listener.accurateId(json.optJSONObject("data").optString("accurate_id"), "");
        } else {
            listener.accurateId("", json.optString("msg", "请求失败"));
        }
    }
}
