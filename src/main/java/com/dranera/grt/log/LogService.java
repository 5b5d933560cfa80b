package com.dranera.grt.log;

import android.util.Log;

/**
 * The app's log calls, handed on to android.util.Log.
 */
public class LogService {

    /**
     * Every call goes straight to Log; nothing is filtered by build type here.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
