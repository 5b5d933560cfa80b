/*
 * Holds the login screen's UI flags so they survive recreation of the fragment's view. Each
 * LiveData starts with no value, which callers read as false, and each setter uses setValue, so it
 * must be called on the main thread.
 */
package com.dranera.grt.ui.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LoginFragmentViewModel extends ViewModel {

    private MutableLiveData<Boolean> mShowsPassword;
    private MutableLiveData<Boolean> mIsTNCChecked;
    private MutableLiveData<Boolean> mHasError;

    public LoginFragmentViewModel() {
        mShowsPassword = new MutableLiveData<Boolean>();
        mIsTNCChecked = new MutableLiveData<Boolean>();
        mHasError = new MutableLiveData<Boolean>();
    }

    public void setShowsPassword(Boolean showsPassword) {
        this.mShowsPassword.setValue(showsPassword);
    }

    public LiveData<Boolean> getShowsPassword() {
        return mShowsPassword;
    }
    public void setTNCChecked(Boolean checked) {
        this.mIsTNCChecked.setValue(checked);
    }
    public LiveData<Boolean> isTNCChecked() { return mIsTNCChecked; }
    public void setHasError(Boolean hasError) {
        this.mHasError.setValue(hasError);
    }
    public LiveData<Boolean> hasError() { return mHasError; }
}
