/*
 * Factory methods that pair a JSON body with a server path from ConfigKey. All of them return an
 * ApiResult except createAccurateIdRequest, which returns the AccurateIdRequest subclass so a
 * listener can be attached. Several factories share a path: the config and cache requests both use
 * CONFIG_INFO, and the log-cache, login-log and heartbeat requests all use LOG_REPORT. Because
 * ApiResult and ResultJudge treat a request by its path alone, factories with the same path
 * produce requests that behave the same. The first four take (json, context) and the rest take
 * (context, json).
 */
package cc.selvozo.linkaccount.net.http;

import android.content.Context;

import cc.selvozo.linkaccount.device.ConstantKeys.ConfigKey;
import cc.selvozo.linkaccount.request.AccurateIdRequest;

import org.json.JSONObject;

/**
 * 创建 SDK 服务端请求
 */
public class ApiRequests {

    // 初始化：获取服务域名
    public static ApiResult createInitRequest(JSONObject json, Context context) {
        // The DOMAIN_IP path makes ApiResult send this as a GET and store the returned ip.
        return new ApiResult(context, ConfigKey.DOMAIN_IP.getKey(), json);
    }

    public static ApiResult createConfigRequest(JSONObject json, Context context) {
        return new ApiResult(context, ConfigKey.CONFIG_INFO.getKey(), json);
    }

    // 重新校验配置，本地配置完整时只发送 40210
    public static ApiResult createCacheRequest(JSONObject json, Context context) {
        return new ApiResult(context, ConfigKey.CONFIG_INFO.getKey(), json);
    }

    // 通知服务端配置已失效
    public static ApiResult createClearCacheRequest(JSONObject json, Context context) {
        return new ApiResult(context, ConfigKey.CONFIG_VERIFY.getKey(), json);
    }

    public static ApiResult createLogCacheRequest(Context context, JSONObject json) {
        return new ApiResult(context, ConfigKey.LOG_REPORT.getKey(), json);
    }

    public static ApiResult createLoginLogRequest(Context context, JSONObject json) {
        return new ApiResult(context, ConfigKey.LOG_REPORT.getKey(), json);
    }

    public static ApiResult createHeartbeatRequest(Context context, JSONObject json) {
        return new ApiResult(context, ConfigKey.LOG_REPORT.getKey(), json);
    }

    public static ApiResult createUsageLogRequest(Context context, JSONObject json) {
        return new ApiResult(context, ConfigKey.LOG_BIZ_REPORT.getKey(), json);
    }

    public static ApiResult createOperatorLogRequest(Context context, JSONObject json) {
        return new ApiResult(context, ConfigKey.OPERATOR_ERROR_LOG_REPORT.getKey(), json);
    }

    public static ApiResult createAccessTokenRequest(Context context, JSONObject json) {
        return new ApiResult(context, ConfigKey.TOKEN.getKey(), json);
    }

    public static AccurateIdRequest createAccurateIdRequest(Context context, JSONObject json) {
        return new AccurateIdRequest(context, ConfigKey.ACCURATE_INFO.getKey(), json);
    }
}
