/*
 * Runs once per process before any activity. It first initialises the user and link-info stores,
 * then registers one TokenResultListener on the SDK instance, so every later token result passes
 * through here. A success with code 0 writes pre-login data into the shared
 * DTAccountLinkInfoStore. A success with code 1, and every failure, goes out on the default
 * EventBus for screens to pick up.
 */
package com.dranera.grt;

import android.app.Application;

import com.dranera.grt.events.DTAccountLinkFailedTokenResultEvent;
import com.dranera.grt.events.DTAccountLinkSuccessfulTokenResultEvent;
import com.dranera.grt.log.LogService;
import com.dranera.grt.store.DTAccountLinkInfoStore;
import com.dranera.grt.store.UserInfoStore;
import com.dranera.grt.ui.login.ThirdPartyLoginFragment;

import org.greenrobot.eventbus.EventBus;

import cc.selvozo.linkaccount.LinkAccount;
import cc.selvozo.linkaccount.callback.TokenResult;
import cc.selvozo.linkaccount.callback.TokenResultListener;

/**
 * Creates the user store and the one-tap login SDK, and hands the SDK's results on: a pre-login
 * result (code 0) to DTAccountLinkInfoStore, a login token as an EventBus event.
 */
public class GrtApplication extends Application {

    private static final String TAG = "GrtApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        // Both stores are set up before the listener is registered, because its callbacks call
        // DTAccountLinkInfoStore.getSharedInstance().
        UserInfoStore.init(this);
        DTAccountLinkInfoStore.init();
        LinkAccount linkAccount = LinkAccount.getInstance(this, getString(R.string.link_account_key));
        // When the SDK returns no instance, no listener exists, so neither the store nor EventBus
        // ever hears of token results.
        if (linkAccount != null) {
            linkAccount.setTokenResultListener(new TokenResultListener() {
                @Override
                public void onSuccess(int code, TokenResult tokenResult, String message) {
                    LogService.d(TAG, "token result " + code);
                    // Codes other than 0 and 1 are only logged.
                    if (code == 0) {
                        DTAccountLinkInfoStore store = DTAccountLinkInfoStore.getSharedInstance();
                        store.setPreLoginPhoneNumber(tokenResult.getMobile());
                        store.setServiceProvider(provider(tokenResult.operatorType));
                        // Pre-login counts as finished once its number and carrier are stored.
                        store.setIsDoingPreLogin(false);
                    } else if (code == 1) {
                        EventBus.getDefault().post(new DTAccountLinkSuccessfulTokenResultEvent(tokenResult, message));
                    }
                }

                @Override
                public void onFailed(int code, String errorMsg) {
                    LogService.d(TAG, "token failed " + code + " " + errorMsg);
                    // The flag is cleared on every failure, whether it came from pre-login or from
                    // login, and the failure is broadcast either way.
                    DTAccountLinkInfoStore.getSharedInstance().setIsDoingPreLogin(false);
                    EventBus.getDefault().post(new DTAccountLinkFailedTokenResultEvent(code, errorMsg));
                }
            });
        }
    }

    /**
     * Maps the SDK's operator code to a provider constant, for example "CU" gives
     * PROVIDER_CHINA_UNICOM. Anything else, including null, gives null; putting the constant first
     * in equals avoids a null dereference.
     */
    private static String provider(String operatorType) {
        if ("CM".equals(operatorType)) {
            return ThirdPartyLoginFragment.PROVIDER_CMCC;
        } else if ("CU".equals(operatorType)) {
            return ThirdPartyLoginFragment.PROVIDER_CHINA_UNICOM;
        } else if ("CT".equals(operatorType)) {
            return ThirdPartyLoginFragment.PROVIDER_CTC;
        }
        return null;
    }
}
