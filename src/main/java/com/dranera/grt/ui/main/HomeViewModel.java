/*
 * Exposes the store's active-user LiveData, fetched once at construction; HomeFragment treats a
 * null user as logged out.
 */
package com.dranera.grt.ui.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dranera.grt.store.UserInfo;
import com.dranera.grt.store.UserInfoStore;

public class HomeViewModel extends ViewModel {

    public final LiveData<UserInfo> activeUser;

    public HomeViewModel() {
        activeUser= UserInfoStore.getSharedInstance().db.userInfoDao().getActiveUserLiveData();
    }
}
