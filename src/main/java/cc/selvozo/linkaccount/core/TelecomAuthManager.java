/*
 * Runs pre-fetch, login and authentication through CtAuth. All three send the same pre-login
 * request and differ only in the type code that ResultDispatcher receives along with operator code
 * 3. The singleton is built only when ConfigStore has an app id, and construction reads the
 * credentials and initialises CtAuth once, so later config changes are not seen.
 */
package cc.selvozo.linkaccount.core;

import android.content.Context;
import android.text.TextUtils;

import cc.selvozo.linkaccount.callback.TokenResultListener;
import cc.selvozo.linkaccount.prefs.ConfigStore;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.ResultListener;
import cn.com.chinatelecom.account.api.TraceLogger;

/**
 * 电信接口管理
 */
public class TelecomAuthManager {

    // 电信渠道APPId
    public String appId;
    public String appKey;
    public TraceLogger traceLogger = new TraceLoggerImpl();

    public TelecomAuthManager(Context context) {
        // In a new object appId is still null, so this branch always runs and the credentials are
        // always loaded from ConfigStore.
        if (TextUtils.isEmpty(appId)) {
            ConfigStore configStore = ConfigStore.getInstance(context);
            appId = configStore.getCtAppId();
            appKey = configStore.getCtAppSecret();
        }
        CtAuth.getInstance().init(context, appId, appKey, traceLogger);
    }

    public void loginAuth(final TokenResultListener resultListener, final int timeout) {
        requestPreLoginOfType(1, resultListener, timeout);
    }

    public void getMobileCode(final TokenResultListener resultListener, final int timeout) {
        requestPreLoginOfType(2, resultListener, timeout);
    }

    public static TelecomAuthManager instance;

    /**
     * Returns null, and builds nothing, while no app id is configured, so callers must check for
     * null.
     */
    public static TelecomAuthManager getInstance(Context context) {
        if (instance == null) {
            if (ConfigStore.getInstance(context).getCtAppId() == null) {
                return null;
            }
            instance = new TelecomAuthManager(context);
        }
        return instance;
    }

    public void preLogin(final TokenResultListener resultListener, final int timeout) {
        requestPreLoginOfType(0, resultListener, timeout);
    }

    // type = 0预取号，1登录，2授权
    private void requestPreLoginOfType(final int type, final TokenResultListener resultListener, final int timeout) {
        CtSetting ctSetting = new CtSetting();
        // The single timeout value is used for the connect, read and total limits.
        ctSetting.setConnTimeout(timeout);
        ctSetting.setReadTimeout(timeout);
        ctSetting.setTotalTimeout(timeout);
        CtAuth.getInstance().requestPreLogin(ctSetting, new ResultListener() {
            @Override
            public void onResult(String result) {
                ResultDispatcher.handleOperatorResult(appId, 3, type, result, resultListener);
            }
        });
    }
}
