/*
 * Carries the error flag from the set-password text watcher to the save-button observer. setValue
 * must run on the main thread, and the text watcher calls it there.
 */
package com.dranera.grt.ui.password;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SetPasswordViewModel extends ViewModel {

    private MutableLiveData<Boolean> mHasError;

    public SetPasswordViewModel() {
        mHasError = new MutableLiveData<>();
    }

    public void setHasError(Boolean hasError) {
        mHasError.setValue(hasError);
    }

    public LiveData<Boolean> hasError() {
        return mHasError;
    }
}
