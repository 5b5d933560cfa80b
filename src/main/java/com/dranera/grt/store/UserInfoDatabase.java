/*
 * Room database over the single UserInfo table at schema version 1; Room generates the DAO
 * returned by userInfoDao.
 */
package com.dranera.grt.store;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {UserInfo.class}, version = 1, exportSchema = false)
public abstract class UserInfoDatabase extends RoomDatabase {
    public abstract UserInfoDao userInfoDao();
}
