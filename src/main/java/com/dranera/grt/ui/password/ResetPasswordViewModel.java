/*
 * Holds the error flag that the reset-password text watchers write and the save-button observer
 * reads. It starts with no value, so observers get nothing until the first write.
 */
package com.dranera.grt.ui.password;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ResetPasswordViewModel extends ViewModel {

    private MutableLiveData<Boolean> mHasError;

    public ResetPasswordViewModel() {
        mHasError = new MutableLiveData<>();
    }

    public void setHasError(Boolean hasError) {
        mHasError.setValue(hasError);
    }

    public LiveData<Boolean> hasError() {
        return mHasError;
    }
}
