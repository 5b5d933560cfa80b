/*
 * Holds the sign-up screen's UI state as four Boolean LiveData values: visibility of the password
 * field, visibility of the confirm field, terms accepted, and form has errors. Each starts with no
 * value, so readers get null until a setter runs, and RegisterFragment treats null as false. The
 * setters use setValue, so they must be called on the main thread.
 */
package com.dranera.grt.ui.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class RegisterFragmentViewModel extends ViewModel {
    private MutableLiveData<Boolean> mShowsPassword = new MutableLiveData<>();

    public void setShowsPassword(Boolean showsPassword) {
        mShowsPassword.setValue(showsPassword);
    }

    public LiveData<Boolean> getShowsPassword() {
        return mShowsPassword;
    }

    private MutableLiveData<Boolean> mShowsPasswordConfirm = new MutableLiveData<>();

    public void setShowsPasswordConfirm(Boolean showsPassword) {
        mShowsPasswordConfirm.setValue(showsPassword);
    }

    public LiveData<Boolean> getShowsPasswordConfirm() {
        return mShowsPasswordConfirm;
    }

    private MutableLiveData<Boolean> mIsTNCChecked = new MutableLiveData<>();

    public void setTNCChecked(Boolean isChecked) {
        mIsTNCChecked.setValue(isChecked);
    }

    public LiveData<Boolean> isTNCChecked() {
        return mIsTNCChecked;
    }

    private MutableLiveData<Boolean> mHasError = new MutableLiveData<>();

    public void setHasError(Boolean hasError) {
        mHasError.setValue(hasError);
    }

    public LiveData<Boolean> hasError() {
        return mHasError;
    }
}
