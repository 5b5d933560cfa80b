package com.dranera.grt.store;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the app's user database; the Application creates it with init before any screen reads it.
 */
public class UserInfoStore {

    private static volatile UserInfoStore sharedInstance;

    public final UserInfoDatabase db;

    private UserInfoStore(Context context) {
        // The application context keeps the database from holding an activity alive. Building does
        // not open the file yet.
        db = Room.databaseBuilder(context.getApplicationContext(), UserInfoDatabase.class, "user_info").build();
    }

    /**
     * Must run before getSharedInstance; until then that returns null.
     */
    public static void init(Context context) {
        sharedInstance = new UserInfoStore(context);
    }

    public static UserInfoStore getSharedInstance() {
        return sharedInstance;
    }
}
