/*
 * Shared by the activity and its fragments through the activity scope. The index picks the screen
 * and has no value until setIndex, while the account-link flag starts at false.
 */
package com.dranera.grt.ui.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class RegisterAndLoginViewModel extends ViewModel {
    private final MutableLiveData<Integer> mIndex;
    private final MutableLiveData<Boolean> mIsDTAccountLinkAvailable;
    public RegisterAndLoginViewModel() {
        mIndex = new MutableLiveData<>();
        mIsDTAccountLinkAvailable = new MutableLiveData<>(false);
    }

    /**
     * setValue must be called on the main thread; every change notifies the activity's observer,
     * even when the index is the same.
     */
    public void setIndex(int index) {
        mIndex.setValue(index);
    }
    public LiveData<Integer> getIndex() {
        return mIndex;
    }
    public void setDTAccountLinkAvailable(boolean available) {
        mIsDTAccountLinkAvailable.setValue(available);
    }
    public LiveData<Boolean> isDTAccountLinkAvailable() {
        return mIsDTAccountLinkAvailable;
    }
}
