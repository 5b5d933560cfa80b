package com.dranera.grt.store;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * The one-tap login's pre-login state: whether a pre-login runs, and the masked number and provider it found.
 * Setters may be called from any thread. The Application starts it afresh with init.
 */
public class DTAccountLinkInfoStore {

    /**
     * Null until init runs. Each call to init replaces the instance and drops any earlier state.
     */
    private static volatile DTAccountLinkInfoStore sharedInstance;

    private final MutableLiveData<Boolean> isDoingPreLogin = new MutableLiveData<>();
    /**
     * volatile so that a value set on a worker thread is seen by readers on other threads.
     */
    private volatile String preLoginPhoneNumber;
    private volatile String serviceProvider;

    public static void init() {
        sharedInstance = new DTAccountLinkInfoStore();
    }

    public static DTAccountLinkInfoStore getSharedInstance() {
        return sharedInstance;
    }

    public LiveData<Boolean> isDoingPreLogin() {
        return isDoingPreLogin;
    }

    public void setIsDoingPreLogin(boolean doingPreLogin) {
        // setValue works only on the main thread. From other threads postValue delivers later, and
        // of several quick posts observers may see only the last.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            isDoingPreLogin.setValue(doingPreLogin);
        } else {
            isDoingPreLogin.postValue(doingPreLogin);
        }
    }

    public String getPreLoginPhoneNumber() {
        return preLoginPhoneNumber;
    }

    public void setPreLoginPhoneNumber(String preLoginPhoneNumber) {
        this.preLoginPhoneNumber = preLoginPhoneNumber;
    }

    public String getServiceProvider() {
        return serviceProvider;
    }

    public void setServiceProvider(String serviceProvider) {
        this.serviceProvider = serviceProvider;
    }
}
