/*
 * Runs three flows through the com.cmic.sso.sdk library: number pre-fetch, login and number
 * authentication. Each flow is mapped to a service name and a type code and passed to startAuth.
 * Credentials are loaded lazily from ConfigStore into fields of a process-wide singleton, and
 * preLogin also stores the timeout that the other two flows reuse. startAuth builds the request
 * parameters, calls authnHelper's declared commonInit by reflection and then starts the request.
 * The TokenListener it creates hands each result to ResultDispatcher with operator code 1.
 */
package cc.selvozo.linkaccount.core;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cc.selvozo.linkaccount.LinkAccount;
import cc.selvozo.linkaccount.callback.TokenResultListener;
import cc.selvozo.linkaccount.prefs.ConfigStore;
import cc.selvozo.linkaccount.device.Logger;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.cmic.sso.sdk.h.p;
import com.cmic.sso.sdk.h.u;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 移动接口管理
 */
public class CmccAuthManager {

    /**
     * Set on the first getInstance call. The Context given then is the one kept for every later
     * call.
     */
    public static CmccAuthManager instance;
    public Context context;
    public AuthnHelper authnHelper;
    public String appId;
    public String appKey;
    public int timeout;

    public CmccAuthManager(Context context) {
        this.context = context;
        this.authnHelper = AuthnHelper.getInstance(context);
    }

    public static CmccAuthManager getInstance(Context context) {
        if (instance == null) {
            instance = new CmccAuthManager(context);
        }
        return instance;
    }

    public void preLogin(final TokenResultListener resultListener, final int timeout) {
        Logger.info("开始移动预取号");
        // Credentials are read from ConfigStore only while appId is empty. Once loaded they stay
        // cached in the fields, so later changes to the store are not picked up.
        if (TextUtils.isEmpty(appId)) {
            ConfigStore configStore = ConfigStore.getInstance(context);
            appId = configStore.getCmAppId();
            appKey = configStore.getCmAppKey();
        }
        // The timeout is stored only here, so loginAuth and getMobileCode reuse the
        // value from the last pre-fetch, or 0 if none has run.
        this.timeout = timeout;
        // Type 3 selects the pre-fetch path in startAuth and the "general" service type.
        startAuth(appId, appKey, "general", 3, timeout, resultListener);
    }

    public void loginAuth(final TokenResultListener resultListener) {
        if (TextUtils.isEmpty(appId)) {
            ConfigStore configStore = ConfigStore.getInstance(context);
            appId = configStore.getCmAppId();
            appKey = configStore.getCmAppKey();
        }
        // Type 1 takes the two-step request path in startAuth, where a second request is built
        // from the first one's params.
        startAuth(appId, appKey, "login", 1, timeout, resultListener);
    }

    public void getMobileCode(final TokenResultListener resultListener) {
        if (TextUtils.isEmpty(appId)) {
            ConfigStore configStore = ConfigStore.getInstance(context);
            appId = configStore.getCmAppId();
            appKey = configStore.getCmAppKey();
        }
        // Type 0 maps to the "mobileAuth" method name and to flow code 2 when the result is
        // dispatched.
        startAuth(appId, appKey, "authentication", 0, timeout, resultListener);
    }

    private void startAuth(final String appId, final String appKey, String methodName, final int type, final int timeout, final TokenResultListener resultListener) {
        // The auth type is the string "3" for every flow. It is both stored in the params and
        // passed to the request call.
        final String authType = String.valueOf(3);
        final String serviceType = methodName;
        final com.cmic.sso.sdk.a authParams = new com.cmic.sso.sdk.a(64);
        authParams.a("SDKRequestCode", -1);
        authParams.a("serviceType", serviceType);
        authParams.a("caller", "LoginAuthActivity");
        authParams.a("methodTimes", System.currentTimeMillis());
        authParams.a("authTypeInput", authType);

        // The service-type string is kept in the params and methodName is reused for the method
        // name: 3 gives "preGetMobile", 0 gives "mobileAuth", and any other value, 1 here, gives
        // "loginAuth".
        if (type == 3) {
            methodName = "preGetMobile";
        } else if (type == 0) {
            methodName = "mobileAuth";
        } else {
            methodName = "loginAuth";
        }
        final TokenListener tokenListener = new TokenListener() {
            @Override
            public void onGetTokenComplete(int resultCode, JSONObject result) {
                // A non-null result goes to ResultDispatcher with operator code 1 and a flow code:
                // pre-fetch 0, login 1, authentication 2.
                if (result != null) {
                    Logger.debug("cmcc result = " + result.toString());
                    if (type == 3) {
                        // For pre-fetch, the "securityphone" value from p.a is added to the result
                        // as "mobile" before dispatch. If the put throws, failure 10009 is
                        // reported instead.
                        String securityphone = p.a("securityphone", "");
                        p.a("operatortype", "");
                        try {
                            result.put("mobile", securityphone);
                            ResultDispatcher.handleOperatorResult(appId, 1, 0, result.toString(), resultListener);
                        } catch (JSONException e) {
                            Logger.debugException(e);
                            ResultDispatcher.notifyFailureDefault(10009, 0, resultListener, "");
                        }
                    } else {
                        if (type == 0) {
                            ResultDispatcher.handleOperatorResult(appId, 1, 2, result.toString(), resultListener);
                        } else {
                            ResultDispatcher.handleOperatorResult(appId, 1, 1, result.toString(), resultListener);
                        }
                    }
                } else {
                    // A null result is reported as failure 10009. The nested conditional maps type
                    // to a flow code: 1 stays 1, 0 becomes 2 and anything else becomes 0.
                    ResultDispatcher.notifyFailureDefault(10009, type == 1 ? 1 : type == 0 ? 2 : 0, resultListener, "");
                }
            }
        };

        // A final copy is needed because methodName was reassigned above, and the anonymous class
        // below can only capture effectively final locals.
        final String methodNameCopy = methodName;
        u.a(new u.a(context, authParams) {
            @Override
            public void a() {
                // If commonInit cannot be invoked, no request is made and failure 10013 is
                // reported, using the same type-to-flow-code mapping as above.
                if (invokeCommonInit(authParams, appId, appKey, methodNameCopy, type, timeout, tokenListener)) {
                    com.cmic.sso.sdk.h.f.a("AuthnHelper", "超时时间：" + timeout);
                    com.cmic.sso.sdk.f.b.a.a(context);

                    com.cmic.sso.sdk.auth.a.a(LinkAccount.getInstance().getApplicationContext()).a(authParams, authType, new com.cmic.sso.sdk.auth.b() {
                        @Override
                        public void a(String resultCode, String resultMsg, com.cmic.sso.sdk.a requestParams, JSONObject jsonObject) {
                            // Login needs a second request built from the first one's params.
                            // Pre-fetch and authentication forward the first response directly.
                            if (type == 1) {
                                com.cmic.sso.sdk.auth.a.a(LinkAccount.getInstance().getApplicationContext()).a(requestParams, new com.cmic.sso.sdk.auth.b() {
                                    @Override
                                    public void a(String code, String msg, com.cmic.sso.sdk.a loginParams, JSONObject result) {
                                        Log.i("LinkedME", "a: =====" + loginParams);
                                        // 103000 成功
                                        if ("103000".equals(code)) {
                                            com.cmic.sso.sdk.h.c.a("authClickSuccess");
                                        } else {
                                            com.cmic.sso.sdk.h.c.a("authClickFailed");
                                        }
                                        handleResult(code, msg, loginParams, result);
                                    }
                                });
                            } else {
                                // The response is forwarded only when the lookup by the request's
                                // traceId returns non-null.
                                if (com.cmic.sso.sdk.h.i.b(requestParams.c("traceId")) != null) {
                                    callBackResult(resultCode, resultMsg, requestParams, jsonObject, null);
                                }
                            }
                        }

                        // Left empty, so a response delivered through this overload produces no
                        // callback.
                        public void a(String resultCode, String resultMsg, Bundle bundle, JSONObject jsonObject) {

                        }
                    });
                } else {
                    ResultDispatcher.notifyFailureDefault(10013, type == 1 ? 1 : type == 0 ? 2 : 0, resultListener, "");
                }
            }
        });
    }

    /**
     * Code 103000 and code 200020 are forwarded only when authnHelper is set and the traceId
     * lookup returns non-null. Any other code is forwarded unconditionally.
     */
    private void handleResult(String resultCode, String msg, com.cmic.sso.sdk.a requestParams, JSONObject result) {
        if ("103000".equals(resultCode)) {
            if (authnHelper != null) {
                if (com.cmic.sso.sdk.h.i.b(requestParams.c("traceId")) != null) {
                    callBackResult(
                            resultCode,
                            msg,
                            requestParams,
                            result,
                            null
                    );
                }
            }
        } else if ("200020".equals(resultCode)) {
            if (authnHelper != null) {
                if (com.cmic.sso.sdk.h.i.b(requestParams.c("traceId")) != null) {
                    callBackResult(resultCode, msg, requestParams, result, null);
                }
            }
        } else {
            callBackResult(resultCode, msg, requestParams, result, null);
        }
    }

    /**
     * Returns true only if the reflective call completes. A missing method, an access failure or
     * an exception thrown inside commonInit is logged and yields false.
     */
    private boolean invokeCommonInit(com.cmic.sso.sdk.a authParams, String appId, String appKey, String methodName, int type, long timeOut, TokenListener tokenListener) {
        // 反射invoke
        try {
            // The parameter types must match commonInit's declared signature exactly, including
            // primitive int for type, or NoSuchMethodException is thrown.
            final Method commonInit = authnHelper.getClass().getDeclaredMethod("commonInit", com.cmic.sso.sdk.a.class, String.class, String.class, String.class, int.class, TokenListener.class);
            commonInit.setAccessible(true); //加了这个就可以访问private方法
            commonInit.invoke(authnHelper, authParams, appId, appKey, methodName, type, tokenListener);
            return true;
        } catch (NoSuchMethodException e) {
            Logger.debugException(e);
        } catch (IllegalAccessException e) {
            Logger.debugException(e);
        } catch (InvocationTargetException e) {
            Logger.debugException(e);
        }
        return false;
    }

    private void callBackResult(String resultCode, String resultMsg, com.cmic.sso.sdk.a authParams, JSONObject result, Throwable e) {
        // Every caller in this class passes null for e.
        authnHelper.callBackResult(resultCode, resultMsg, authParams, result, e);
    }
}
