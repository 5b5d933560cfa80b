/*
 * Turns SDK error codes into text and maps an ability type to its failure code. getMessage writes
 * the code, a colon and the text, then a full-width comma and the detail when detail is non-empty.
 * Codes not listed, such as 10002, get the unknown-error text.
 */
package cc.selvozo.linkaccount.util;

import android.text.TextUtils;

/**
 * 错误码对应的错误信息
 */
public class ErrorMessages {

    public static String getMessage(int code, String detail) {
        String msg;
        switch (code) {
            case 10000:
                msg = "请求失败";
                break;
            case 10001:
                msg = "LinkAccount 未初始化";
                break;
            case 10003:
                msg = "参数错误";
                break;
            case 10005:
                msg = "预取号失败";
                break;
            case 10006:
                msg = "获取登录 Token 失败";
                break;
            case 10007:
                msg = "获取授权码失败";
                break;
            case 10008:
                msg = "未设置结果回调";
                break;
            case 10009:
                msg = "结果解析失败";
                break;
            case 10010:
                msg = "用户取消登录";
                break;
            case 10011:
                msg = "未预取号或预取号失败";
                break;
            case 10012:
                msg = "用户切换其他登录方式";
                break;
            case 10013:
                msg = "运营商 SDK 初始化失败";
                break;
            case 10015:
                msg = "当前系统版本不支持";
                break;
            case 10016:
                msg = "当前设备不支持";
                break;
            case 10018:
                msg = "网络未连接";
                break;
            case 10019:
                msg = "缺少网络权限";
                break;
            default:
                msg = "未知错误";
                break;
        }
        // Example: code 10010 with detail "timeout" gives the code, a colon, the cancel text, "，"
        // and then "timeout"; with a null or empty detail nothing follows the text.
        return code + ":" + msg + (TextUtils.isEmpty(detail) ? "" : "，" + detail);
    }

    /**
     * 鉴权类型对应的失败错误码：0 预取号 10005，1 登录 10006，2 授权码 10007
     */
    public static int errorCodeForAbility(int abilityType) {
        switch (abilityType) {
            case 0:
                return 10005;
            case 1:
                return 10006;
            case 2:
                return 10007;
            // Any other ability type, such as 3 or -1, gets the generic 10000.
            default:
                return 10000;
        }
    }
}
