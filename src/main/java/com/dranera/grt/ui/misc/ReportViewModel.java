/*
 * Holds the chosen report type as LiveData that starts at 0, meaning none chosen; ReportFragment
 * writes 1 to 4 and observes the changes.
 */
package com.dranera.grt.ui.misc;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ReportViewModel extends ViewModel {
    private final MutableLiveData<Integer> mReportType = new MutableLiveData<>(0);

    public void setReportType(int value) {
        // setValue must run on the main thread; the click handlers that call it run there.
        this.mReportType.setValue(value);
    }

    public LiveData<Integer> getReportType() {
        return this.mReportType;
    }
}
