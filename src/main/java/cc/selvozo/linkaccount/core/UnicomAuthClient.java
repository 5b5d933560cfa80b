/*
 * Wraps the UniAccountHelper SDK. One shared instance is initialised with the client id, secret
 * and debug flag from ConfigStore. Each of its three request methods forwards the SDK's result
 * string to ResultDispatcher.handleOperatorResult as operatorType 2 with its own abilityType,
 * passing appId as the sign. The SDK init happens in the constructor, so getInstance must return
 * an object before any request.
 */
package cc.selvozo.linkaccount.core;

import android.content.Context;
import android.text.TextUtils;

import cc.selvozo.linkaccount.callback.TokenResultListener;
import cc.selvozo.linkaccount.prefs.ConfigStore;

import com.unicom.xiaowo.account.shield.ResultListener;
import com.unicom.xiaowo.account.shield.UniAccountHelper;

public class UnicomAuthClient {

    public String appId;
    public String appKey;
    public Context context;
    // 单例
    public static UnicomAuthClient instance;
    public boolean logEnabled;

    /**
     * appId is null on every new object, so the ConfigStore branch always runs and the SDK is
     * initialised with the stored credentials.
     */
    public UnicomAuthClient(Context context) {
        this.context = context;
        if (TextUtils.isEmpty(this.appId)) {
            ConfigStore store = ConfigStore.getInstance(this.context);
            this.appId = store.getCuClientId();
            this.appKey = store.getCuClientSecret();
            this.logEnabled = store.isDebugMode();
        }
        UniAccountHelper.getInstance().init(context, appId, appKey);
        UniAccountHelper.getInstance().setLogEnable(logEnabled);
    }

    public void getMobileCode(final TokenResultListener listener, int timeoutMills) {
        UniAccountHelper.getInstance().mobileAuth(timeoutMills, new ResultListener() {
            @Override
            public void onResult(final String result) {
                // abilityType 2, so a success yields the access token accessCode#appId.
                ResultDispatcher.handleOperatorResult(appId, 2, 2, result, listener);
            }
        });

    }


    public void preLogin(final TokenResultListener listener, int timeoutMills) {
        UniAccountHelper.getInstance().login(timeoutMills, new ResultListener() {
            @Override
            public void onResult(String result) {
                // abilityType 0: a success may carry the mobile number and triggers the 40215
                // broadcast, plus 40201 when the result says CU.
                ResultDispatcher.handleOperatorResult(appId, 2, 0, result, listener);
            }
        });
    }

    public void loginAuth(String key, final TokenResultListener listener, int timeoutMills) {
        // The key parameter is never passed on; this differs from preLogin only in reporting
        // abilityType 1 instead of 0.
        UniAccountHelper.getInstance().login(timeoutMills, new ResultListener() {
            @Override
            public void onResult(String result) {
                ResultDispatcher.handleOperatorResult(appId, 2, 1, result, listener);
            }
        });
    }


    /**
     * Returns null when ConfigStore has no client id, though an empty id passes this check. Once
     * an instance is created it is reused, and later context arguments are ignored.
     */
    public static UnicomAuthClient getInstance(Context context) {
        if (instance == null) {
            String id = ConfigStore.getInstance(context).getCuClientId();
            if (id == null){
                return null;
            }
            instance = new UnicomAuthClient(context);
        }
        return instance;
    }
}
