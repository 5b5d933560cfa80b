/*
 * Classifies a request by an exact match of its path against ConfigKey values. The exception is
 * isLogRequest, which matches any path that starts with /sdk/log/. needsEncryption is true for
 * token requests only. A null path makes the exact-match checks return false, because equals is
 * called on the key.
 */
package cc.selvozo.linkaccount.request;

import cc.selvozo.linkaccount.device.ConstantKeys;
import cc.selvozo.linkaccount.net.http.ApiResult;

/**
 * 按接口路径判断请求类型
 */
public class ResultJudge {

    public static boolean isInitRequest(ApiResult result) {
        return is(result, ConstantKeys.ConfigKey.DOMAIN_IP);
    }

    /**
     * 配置请求：本地配置完整时不再请求
     */
    public static boolean needsConfigCheck(ApiResult result) {
        return is(result, ConstantKeys.ConfigKey.CONFIG_INFO);
    }

    public static boolean isPrefetchRequest(ApiResult result) {
        return is(result, ConstantKeys.ConfigKey.VERIFY);
    }

    public static boolean isTokenRequest(ApiResult result) {
        return is(result, ConstantKeys.ConfigKey.TOKEN);
    }

    /**
     * 含号码与 Token 的请求加密传输
     */
    public static boolean needsEncryption(ApiResult result) {
        return isTokenRequest(result);
    }

    public static boolean isLogRequest(ApiResult result) {
        return result.getRequestPath().startsWith("/sdk/log/");
    }

    private static boolean is(ApiResult result, ConstantKeys.ConfigKey key) {
        return key.getKey().equals(result.getRequestPath());
    }
}
