/*
 * Turns a raw JSON result string from an operator SDK into listener callbacks and local
 * broadcasts. handleOperatorResult picks a parsing rule by operatorType (1, 2 or 3). It reads that
 * format's result code and payload, then routes to notifySuccess or notifyFailure, which build the
 * TokenResult or error message, call the listener and send intents with action
 * cc.linkedme.linkaccount.MAIN_ACTION. An integer code extra on each intent says what happened.
 * State shared across calls lives outside this class, in ConfigStore (login flag, last auth info,
 * whether to return the mobile number) and the application context from LinkAccount.
 */
package cc.selvozo.linkaccount.core;

import android.content.Intent;
import android.text.TextUtils;

import cc.selvozo.linkaccount.LinkAccount;
import cc.selvozo.linkaccount.callback.TokenResult;
import cc.selvozo.linkaccount.callback.TokenResultListener;
import cc.selvozo.linkaccount.device.Logger;
import cc.selvozo.linkaccount.prefs.ConfigStore;
import cc.selvozo.linkaccount.util.ErrorMessages;
import cc.selvozo.linkaccount.util.OperatorTypes;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运营商结果解析类
 */
public class ResultDispatcher {
    /**
     * 运营商结果里含有手机号码的正则表达式
     */
    public static final String mobileNumberRegex = ",\\\\?\"(mobile|number)\\\\?\":\\\\?\".*?\\\\?\"";

    /**
     * 运营商结果解析
     *
     * @param sign         唯一标识
     * @param operatorType 终端运营商类型
     * @param abilityType  鉴权类型(本机认证、号码认证、授权码认证)
     * @param result       终端请求鉴权结果
     * @param listener     结果回调
     */
    public static void handleOperatorResult(final String sign, final int operatorType, final int abilityType, final String result, final TokenResultListener listener) {
        // Both catch blocks below turn any problem into a failure callback. A JSONException, for
        // example from a result or nested data string that is empty or not JSON, gives 10009; any
        // other exception gives 10000 with its message. A null result fails at replaceAll and
        // lands in the second case. Exceptions thrown by the listener inside notifySuccess or
        // notifyFailure are caught here too, so the listener can receive onFailed after its own
        // callback threw.
        try {
            Logger.debug("运营商原始结果数据：operatorType=" + operatorType + ", abilityType=" + abilityType + "，result=" + result);
            // The raw result goes only to the debug log; every other log, callback and broadcast
            // gets this copy with the ",\"mobile\":\"...\"" or ",\"number\":\"...\"" pair removed (its
            // quotes escaped too, as in a nested data string), so the phone number does not leave
            // through logResult.
            final String logResult = result.replaceAll(mobileNumberRegex, "");
            Logger.info("原始结果数据：operatorType=" + operatorType + ", abilityType=" + abilityType + "，result=" + logResult);
            // Error code used for every operator-reported failure below; it depends only on
            // abilityType, and the operator's own result code reaches the listener only inside
            // logResult.
            int errCode = ErrorMessages.errorCodeForAbility(abilityType);
            JSONObject jsonObject = new JSONObject(result);
            String resultCode;
            String resultData;
            String accessCode = "";
            String mobile = "";
            // Each operatorType has its own JSON shape; any value other than 1, 2 or 3 falls to
            // default and returns with no callback and no broadcast.
            switch (operatorType) {
                case 1:
                    // Format 1 is a flat object; a missing resultCode defaults to "1", which
                    // matches neither special code and so counts as an ordinary failure.
                    resultCode = jsonObject.optString("resultCode", "1");
                    if ("103000".equals(resultCode)) {
                        String token = jsonObject.optString("token", "");
                        // Only abilityType 0 extracts the mobile number and broadcasts it with an
                        // empty access code under intent code 40201.
                        if (abilityType == 0) {
                            mobile = jsonObject.optString("mobile", "");
                            sendAuthInfoBroadcast(operatorType, "", mobile);
                        }
                        notifySuccess(sign, operatorType, abilityType, listener, token, "", mobile, logResult);
                    } else if ("103119".equals(resultCode)) {
                        if (abilityType == 0) {
                            ConfigStore store = ConfigStore.getInstance(LinkAccount.getInstance().getApplicationContext());
                            store.setLoginFlag(true);
                            Intent intent = new Intent();
                            intent.setAction("cc.linkedme.linkaccount.MAIN_ACTION");
                            intent.putExtra("code", 40211);
                            intent.putExtra("broad_object", store.getLastAuthInfo());
                            LocalBroadcastManager.getInstance(LinkAccount.getInstance().getApplicationContext()).sendBroadcast(intent);
                        }
                        notifyFailure(errCode, abilityType, listener, logResult, operatorType);
                    } else {
                        notifyFailure(errCode, abilityType, listener, logResult, operatorType);
                    }
                    break;
                case 3:
                    // Format 3: success is result "0" and the payload is a nested JSON string
                    // under data; a missing result defaults to -10001, a failure.
                    resultCode = jsonObject.optString("result", "-10001");
                    resultData = jsonObject.optString("data", "");
                    if ("0".equals(resultCode)) {
                        JSONObject jsonData = new JSONObject(resultData);
                        accessCode = jsonData.optString("accessCode", "");
                        String gwAuth = jsonData.optString("gwAuth", "");
                        if (abilityType == 0) {
                            mobile = jsonData.optString("number", "");
                            // The 40201 broadcast goes out only when the nested data says
                            // operatorType CT; the success callback runs either way.
                            if (jsonData.optString("operatorType", "").equals("CT")) {
                                sendAuthInfoBroadcast(operatorType, accessCode, mobile);
                            }
                        }
                        // Only this format supplies gwAuth; formats 1 and 2 pass an empty string.
                        notifySuccess(sign, operatorType, abilityType, listener, accessCode, gwAuth, mobile, logResult);
                    } else if ("-6".equals(resultCode)) {
                        if (abilityType == 0) {
                            ConfigStore store = ConfigStore.getInstance(LinkAccount.getInstance().getApplicationContext());
                            store.setLoginFlag(true);
                            Intent intent = new Intent();
                            intent.setAction("cc.linkedme.linkaccount.MAIN_ACTION");
                            intent.putExtra("code", 40211);
                            intent.putExtra("broad_object", store.getLastAuthInfo());
                            LocalBroadcastManager.getInstance(LinkAccount.getInstance().getApplicationContext()).sendBroadcast(intent);
                        }
                        notifyFailure(errCode, abilityType, listener, logResult, operatorType);
                    } else {
                        notifyFailure(errCode, abilityType, listener, logResult, operatorType);
                    }
                    break;
                case 2:
                    // Format 2, which UnicomAuthClient reports: success is resultCode "0", with
                    // resultData holding a nested JSON string.
                    resultCode = jsonObject.optString("resultCode", "1");
                    String resultMsg = jsonObject.optString("resultMsg", "");
                    resultData = jsonObject.optString("resultData", "");
                    if ("0".equals(resultCode)) {
                        JSONObject jsonData = new JSONObject(resultData);
                        // For abilityType 1 and 2 an accessCode is required; an empty one turns a
                        // reported success into a failure and returns before notifySuccess.
                        switch (abilityType) {
                            case 1:
                            case 2:
                                accessCode = jsonData.optString("accessCode", "");
                                if (accessCode.equals("")) {
                                    notifyFailure(errCode, abilityType, listener, logResult, operatorType);
                                    return;
                                }
                                break;
                            default:
                                break;
                        }
                        if (abilityType == 0) {
                            mobile = jsonData.optString("mobile", "");
                            // Unlike format 3, this CU check reads operatorType from the outer
                            // object, not from resultData.
                            if (jsonObject.optString("operatorType", "").equals("CU")) {
                                sendAuthInfoBroadcast(operatorType, accessCode, mobile);
                            }
                        }
                        notifySuccess(sign, operatorType, abilityType, listener, accessCode, "", mobile, logResult);

                    } else if ("1".equals(resultCode) && "应用无效".equals(resultMsg)) {
                        if (abilityType == 0) {
                            ConfigStore store = ConfigStore.getInstance(LinkAccount.getInstance().getApplicationContext());
                            store.setLoginFlag(true);
                            Intent intent = new Intent();
                            intent.setAction("cc.linkedme.linkaccount.MAIN_ACTION");
                            intent.putExtra("code", 40211);
                            intent.putExtra("broad_object", store.getLastAuthInfo());
                            LocalBroadcastManager.getInstance(LinkAccount.getInstance().getApplicationContext()).sendBroadcast(intent);
                        }
                        notifyFailure(errCode, abilityType, listener, logResult, operatorType);
                    } else {
                        notifyFailure(errCode, abilityType, listener, logResult, operatorType);
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            Logger.debugException(e);
            // No operatorType is known here, so notifyFailureDefault reports 0, and an empty
            // string is passed instead of the result text.
            notifyFailureDefault(10009, abilityType, listener, "");
        } catch (Exception e) {
            Logger.debugException(e);
            notifyFailureDefault(10000, abilityType, listener, e.getMessage());
        }

    }

    /**
     * 发送鉴权信息广播
     *
     * @param operatorType 运营商类型
     * @param token        预登录获取token
     * @param mobile       预登录获取mobile
     */
    public static void sendAuthInfoBroadcast(int operatorType, String token, String mobile) {
        // Packs the token, mobile and operator type into an AccessCodeEntry and sends it with code
        // 40201 through LocalBroadcastManager, which delivers only to receivers registered in this
        // process.
        AccessCodeEntry entry = new AccessCodeEntry();
        entry.setAccessCode(token);
        entry.setMobile(mobile);
        entry.setOperatorType(operatorType);
        Intent intent = new Intent();
        intent.setAction("cc.linkedme.linkaccount.MAIN_ACTION");
        intent.putExtra("code", 40201);
        intent.putExtra("broad_object", entry);
        LocalBroadcastManager.getInstance(LinkAccount.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 运营商鉴权成功
     *
     * @param sign         唯一标识
     * @param operatorType 终端运营商类型
     * @param abilityType  鉴权类型(本机认证、号码认证、授权码认证)
     * @param listener     结果回调
     * @param accessCode   授权码
     * @param gwAuth       运营商返回的gwAuth字段
     * @param mobile       手机号码
     * @param logResult    终端请求鉴权结果
     */
    public static void notifySuccess(String sign, int operatorType, int abilityType, TokenResultListener listener, String accessCode, String gwAuth, String mobile, String logResult) {
        Logger.info("请求运营商成功，" + operatorType + "," + abilityType + "," + logResult);
        // With no listener nothing is delivered or broadcast; only a 10008 method error is
        // reported.
        if (listener != null) {
            TokenResult tokenResult = new TokenResult();
            // Every TokenResult built here carries result code 6666 and platform "1".
            tokenResult.setResultCode(6666);
            tokenResult.setOperatorType(OperatorTypes.getName(operatorType));
            tokenResult.setPlatform("1");
            // The mobile number reaches the listener only when ConfigStore allows returning it and
            // it is non-empty; otherwise the field stays unset.
            if (ConfigStore.getInstance(LinkAccount.getInstance().getApplicationContext()).shouldReturnMobile()) {
                if (!TextUtils.isEmpty(mobile)) {
                    tokenResult.setMobile(mobile);
                }
            }
            if (abilityType == 1 || abilityType == 2) {
                // Example: accessCode "ac1" with sign "app9" gives "ac1#app9", used both as the
                // access token and as the 40214 broadcast object.
                tokenResult.setAccessToken(accessCode + "#" + sign);
                tokenResult.setGwAuth(gwAuth == null ? "" : gwAuth);
                Intent intent = new Intent();
                intent.setAction("cc.linkedme.linkaccount.MAIN_ACTION");
                intent.putExtra("code", 40214);
                // broad_arg1 is "1" for abilityType 1 and "0" for abilityType 2.
                intent.putExtra("broad_arg1", abilityType == 1 ? "1" : "0");
                intent.putExtra("broad_object", accessCode + "#" + sign);
                LocalBroadcastManager.getInstance(LinkAccount.getInstance().getApplicationContext()).sendBroadcast(intent);
            } else if (abilityType == 0) {
                Intent intent = new Intent();
                intent.setAction("cc.linkedme.linkaccount.MAIN_ACTION");
                // abilityType 0 gets a 40215 broadcast with true; notifyFailure sends the same
                // code with false.
                intent.putExtra("code", 40215);
                intent.putExtra("broad_arg1", true);
                LocalBroadcastManager.getInstance(LinkAccount.getInstance().getApplicationContext()).sendBroadcast(intent);
            }
            Logger.info("请求运营商成功回调，" + operatorType + "," + abilityType + "," + logResult);
            // The listener gets logResult, with the mobile pair removed, not the raw result.
            listener.onSuccess(abilityType, tokenResult, logResult);
        } else {
            Logger.reportMethodError(10008, abilityType, "", null);
        }
    }

    /**
     * 运营商鉴权失败
     *
     * @param errorCode    错误码
     * @param abilityType  鉴权类型(本机认证、号码认证、授权码认证)
     * @param listener     结果回调
     * @param logResult    终端请求鉴权结果
     * @param operatorType 终端运营商类型
     */
    public static void notifyFailure(int errorCode, int abilityType, TokenResultListener listener, String logResult, int operatorType) {
        Logger.info("请求运营商失败，" + errorCode + "," + operatorType + "," + abilityType);
        // With a null listener only a 10008 error is reported: no message lookup, no callback and
        // no broadcasts.
        if (listener != null) {
            // The message is looked up from errorCode with logResult, and the error is reported
            // before the listener is called.
            String msg = ErrorMessages.getMessage(errorCode, logResult);
            Logger.reportError(errorCode, logResult, null);
            Logger.info("请求运营商失败回调，" + errorCode + "," + operatorType + "," + abilityType);
            // Unlike in notifySuccess, the listener is called here before the broadcasts are sent.
            listener.onFailed(abilityType, msg);
            if (abilityType == 0) {
                Intent intent = new Intent();
                intent.setAction("cc.linkedme.linkaccount.MAIN_ACTION");
                intent.putExtra("code", 40215);
                intent.putExtra("broad_arg1", false);
                LocalBroadcastManager.getInstance(LinkAccount.getInstance().getApplicationContext()).sendBroadcast(intent);
            }
            // The 40220 intent carries errorCode both as broad_arg1 and inside a JSON string with
            // abilityType, operatorType, the redacted result and the listener's hashCode, so a
            // receiver can tie it to one listener. Any exception while building or sending it is
            // swallowed, leaving the callback already made unaffected.
            if (abilityType == 0 || abilityType == 1 || abilityType == 2) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("cc.linkedme.linkaccount.MAIN_ACTION");
                    intent.putExtra("code", 40220);
                    intent.putExtra("broad_arg1", errorCode);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("errorCode", errorCode);
                    jsonObject.putOpt("abilityType", abilityType);
                    jsonObject.putOpt("operatorType", operatorType);
                    jsonObject.putOpt("result", logResult);
                    jsonObject.putOpt("listenerHash", listener.hashCode());
                    intent.putExtra("broad_object", jsonObject.toString());
                    LocalBroadcastManager.getInstance(LinkAccount.getInstance().getApplicationContext()).sendBroadcast(intent);
                } catch (Throwable e) {
                    // do nothing;
                }
            }
        } else {
            Logger.reportError(10008, "", null);
        }
    }

    /**
     * 运营商鉴权失败
     *
     * @param errorCode   错误码
     * @param abilityType 鉴权类型(本机认证、号码认证、授权码认证)
     * @param listener    结果回调
     * @param logResult   终端请求鉴权结果
     */
    public static void notifyFailureDefault(int errorCode, int abilityType, TokenResultListener listener, String logResult) {
        // Used where the operator is unknown; operatorType 0 matches none of the formats
        // handleOperatorResult parses.
        notifyFailure(errorCode, abilityType, listener, logResult, 0);
    }
}
