/*
 * Room's access to the UserInfo rows, keyed by name: rows are written whole, read one at a time by
 * name, or watched as the current active account.
 */
package com.dranera.grt.store;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface UserInfoDao {

    /**
     * A row with the same name is replaced, so every column comes from the new object.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUserInfo(UserInfo userInfo);

    @Update
    void updateUserInfo(UserInfo userInfo);

    @Query("SELECT * FROM UserInfo WHERE name = :name")
    UserInfo getUserByName(String name);

    /** The most recently activated active user, or null when nobody is signed in. */
    @Query("SELECT * FROM UserInfo WHERE isActive = 1 ORDER BY activeTimestamp DESC LIMIT 1")
    LiveData<UserInfo> getActiveUserLiveData();
}
