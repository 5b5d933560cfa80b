package cc.selvozo.linkaccount.callback;

/**
 * 鉴权结果回调，code 为鉴权类型：0 预取号，1 一键登录，2 本机号码校验
 */
public interface TokenResultListener {
    /**
     * code uses the ability types 0 to 2 listed above.
     */
    void onSuccess(int code, TokenResult result, String originResult);

    /**
     * ErrorMessages.errorCodeForAbility maps the same 0 to 2 codes to error numbers.
     */
    void onFailed(int code, String errorMsg);
}
