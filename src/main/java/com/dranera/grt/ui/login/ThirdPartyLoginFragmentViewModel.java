/*
 * Holds the two LiveData values behind the login screen: whether the terms box is ticked, and
 * whether the loading overlay should stay. Both start empty, so observers fire only after a setter
 * runs. The setters call setValue, which must run on the main thread.
 */
package com.dranera.grt.ui.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ThirdPartyLoginFragmentViewModel extends ViewModel {

    private final MutableLiveData<Boolean> mIsTNCChecked = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mShouldDisplayLinkAccountLoader = new MutableLiveData<>();

    public void setTNCChecked(final Boolean isChecked) {
        mIsTNCChecked.setValue(isChecked);
    }

    public LiveData<Boolean> isTNCChecked() {
        return mIsTNCChecked;
    }

    public void setShouldDisplayLinkAccountLoader(final boolean shouldDisplay) {
        mShouldDisplayLinkAccountLoader.setValue(shouldDisplay);
    }

    public LiveData<Boolean> getShouldDisplayLinkAccountLoader() {
        return mShouldDisplayLinkAccountLoader;
    }

}
