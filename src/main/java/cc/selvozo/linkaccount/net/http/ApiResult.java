/*
 * Describes one server request: its path, its JSON body and what to do with the reply. The
 * constructor adds app_key, platform, package name and SDK version to the caller's JSON object in
 * place. ResultJudge classifies the request by its path, and that choice decides GET or POST, log
 * blocking, cellular routing and how the reply is handled. setEncryptedData replaces the body with
 * app_key plus ciphertext, so it has to run after the plain body is complete. onRequestSucceeded
 * stores the domain or the configuration in ConfigStore and reports results as broadcast codes.
 */
package cc.selvozo.linkaccount.net.http;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cc.selvozo.linkaccount.LinkAccount;
import cc.selvozo.linkaccount.device.ConstantKeys;
import cc.selvozo.linkaccount.device.Logger;
import cc.selvozo.linkaccount.prefs.ConfigStore;
import cc.selvozo.linkaccount.request.ResultJudge;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 服务端请求：接口路径、请求参数与应答处理
 */
public class ApiResult {

    public Context context;
    public String requestPath;
    public JSONObject post;
    /**
     * Set when adding the common fields throws JSONException; callers read it through
     * hasConstructError.
     */
    public boolean constructError = false;

    public ApiResult(Context context, String requestPath, JSONObject post) {
        this.context = context;
        this.requestPath = requestPath;
        this.post = post;
        try {
            // Requests built while the singleton is still being constructed carry their own app_key.
            LinkAccount linkAccount = LinkAccount.peekInstance();
            // An app_key already in the body is kept; if there is none and no instance exists yet,
            // the request goes out without app_key.
            if (!post.has(ConstantKeys.ParamKey.APP_KEY.getKey()) && linkAccount != null) {
                post.put(ConstantKeys.ParamKey.APP_KEY.getKey(), linkAccount.getAppKey());
            }
            // These three keys are always overwritten, even when the caller set them.
            post.put(ConstantKeys.ParamKey.PLATFORM.getKey(), "android");
            post.put(ConstantKeys.ParamKey.PACKAGE_NAME.getKey(), context.getPackageName());
            post.put("sdk_version", LinkAccount.SDK_VERSION);
        } catch (JSONException e) {
            constructError = true;
        }
    }

    public boolean hasConstructError() {
        return constructError;
    }

    /**
     * 日志类请求只在配置开启日志上报时发送
     */
    public boolean isBlocked(Context context) {
        ConfigStore configStore = ConfigStore.getInstance(context);
        // Example: with the SDK enabled and log reporting off, a path under /sdk/log/ is blocked
        // and any other path is not. With the SDK disabled, every request is blocked.
        return !configStore.isSdkEnabled() || (ResultJudge.isLogRequest(this) && !configStore.isLogReportEnabled());
    }

    public String getRequestPath() {
        return requestPath;
    }

    public String getRequestUrl() {
        // The base URL is read from ConfigStore on each call rather than fixed when the request is
        // built.
        return ConfigStore.getInstance(context).getRouterUrl() + requestPath;
    }

    /**
     * 初始化（获取域名）请求为 GET，其余为 POST
     */
    public boolean isPost() {
        return !ResultJudge.isInitRequest(this);
    }

    public JSONObject getPost() {
        return post;
    }

    public String getPostData() {
        return post.toString();
    }

    /**
     * Builds "?a=1&b=2" from the body in JSONObject key order, URL-encoding the values but not the
     * keys. An empty body gives an empty string.
     */
    public String getQueryString() {
        StringBuilder query = new StringBuilder();
        for (Iterator<String> keys = post.keys(); keys.hasNext(); ) {
            String key = keys.next();
            query.append(query.length() == 0 ? "?" : "&").append(key).append("=").append(Uri.encode(post.optString(key)));
        }
        return query.toString();
    }

    /**
     * 加密后只以密文发送，app_key 保留明文供服务端选择密钥
     */
    public void setEncryptedData(String encryptedData) {
        JSONObject encrypted = new JSONObject();
        try {
            // opt yields null when app_key is absent, and putting null removes the key, so the new
            // body then holds only data.
            encrypted.put(ConstantKeys.ParamKey.APP_KEY.getKey(), post.opt(ConstantKeys.ParamKey.APP_KEY.getKey()));
            encrypted.put("data", encryptedData);
        } catch (JSONException e) {
            Logger.debugException(e);
        }
        // The plain body is dropped here; from now on getPostData and getQueryString see only the
        // encrypted form.
        post = encrypted;
    }

    /**
     * 预取号类请求需走蜂窝网络
     */
    public boolean requiresCellular() {
        return ResultJudge.isPrefetchRequest(this) || isSimStateCheck();
    }

    public boolean isSimStateCheck() {
        // Compares the path with CONFIG_STATUS; such requests, like prefetch requests, make
        // requiresCellular true.
        return ConstantKeys.ConfigKey.CONFIG_STATUS.getKey().equals(requestPath);
    }

    /**
     * 应答为 200 时在主线程处理：code 为 0 时保存域名或配置，Token 上报成功后发送登录成功日志
     */
    public void onRequestSucceeded(HttpResponse response, LinkAccount linkAccount) {
        JSONObject json = response.getJson();
        // A missing code counts as -1, so a non-JSON reply (parsed as an empty object) is logged
        // as failed and changes nothing.
        if (json.optInt("code", -1) != 0) {
            Logger.info(requestPath + " 请求失败：" + json.optString("msg"));
            return;
        }
        JSONObject data = json.optJSONObject("data");
        // A success without data is treated as empty data, so every saved field becomes an empty
        // string or false.
        if (data == null) {
            data = new JSONObject();
        }
        ConfigStore configStore = ConfigStore.getInstance(context);
        // At most one branch runs per path; other successful paths, such as log reports, store
        // nothing and send no broadcast.
        if (ResultJudge.isInitRequest(this)) {
            configStore.setIp(data.optString("ip"));
            configStore.setSdkInit(true);
        } else if (ResultJudge.needsConfigCheck(this)) {
            saveConfig(configStore, data);
            // 40210 goes out only after every config field has been saved, so receivers already
            // see the new values.
            sendBroadcast(40210);
        } else if (ResultJudge.isTokenRequest(this)) {
            sendBroadcast(40212);
        }
    }

    private void saveConfig(ConfigStore configStore, JSONObject data) {
        // Every key is written, so a field missing from the reply overwrites the stored value with
        // an empty string or false instead of keeping the old one.
        configStore.setAppKey(data.optString("app_key"));
        configStore.setSign(data.optString("sign"));
        configStore.setPackageSign(data.optString("package_sign"));
        configStore.setIccid(data.optString("iccid"));
        configStore.setCmAppId(data.optString("cm_app_id"));
        configStore.setCmAppKey(data.optString("cm_app_key"));
        configStore.setCuClientId(data.optString("cu_client_id"));
        configStore.setCuClientSecret(data.optString("cu_client_secret"));
        configStore.setCtAppId(data.optString("ct_app_id"));
        configStore.setCtAppSecret(data.optString("ct_app_secret"));
        configStore.setDirectLoginEnabled(data.optBoolean(ConfigStore.DIRECT_LOGIN_KEY));
        configStore.setAuthActivityForced(data.optBoolean(ConfigStore.FORCE_AUTH_ACTIVITY_KEY));
        configStore.setReturnMobile(data.optBoolean(ConfigStore.RETURN_MOBILE_KEY));
        configStore.setEncryptEnabled(data.optBoolean(ConfigStore.ENCRYPT_KEY));
        configStore.setLogReportEnabled(data.optBoolean(ConfigStore.LOG_REPORT_KEY));
        configStore.setStartLogEnabled(data.optBoolean(ConfigStore.START_LOG_KEY));
        configStore.setOaidEnabled(data.optBoolean(ConfigStore.OAID_ENABLED_KEY));
        configStore.setDalCm(data.optBoolean(ConfigStore.DAL_CM_KEY));
        configStore.setDalCu(data.optBoolean(ConfigStore.DAL_CU_KEY));
        configStore.setDalCt(data.optBoolean(ConfigStore.DAL_CT_KEY));
    }

    private void sendBroadcast(int code) {
        Intent intent = new Intent();
        intent.setAction("cc.linkedme.linkaccount.MAIN_ACTION");
        intent.putExtra("code", code);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
