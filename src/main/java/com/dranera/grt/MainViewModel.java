/*
 * Exposes one LiveData flag that tells whether the link-account loader should be shown.
 */
package com.dranera.grt;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds MainActivity's state shared with its fragments.
 */
public class MainViewModel extends ViewModel {

    private final MutableLiveData<Boolean> mShouldDisplayLinkAccountLoader = new MutableLiveData<>();

    public void setShouldDisplayLinkAccountLoader(final boolean shouldDisplay) {
        // setValue must be called on the main thread.
        mShouldDisplayLinkAccountLoader.setValue(shouldDisplay);
    }

}
