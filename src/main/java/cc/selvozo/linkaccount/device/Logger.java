package cc.selvozo.linkaccount.device;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cc.selvozo.linkaccount.LinkAccount;
import cc.selvozo.linkaccount.prefs.ErrorMessages;
import cc.selvozo.linkaccount.v4.content.LocalBroadcastManager;

public class Logger {

    public static boolean debugEnabled;
    public static boolean innerDebugEnabled;

    public static final String TAG = "LinkAccount";
    public static final String INNER_TAG = "LinkAccount_Inner";

    public static void setDebugEnabled(boolean enable) {
        debugEnabled = enable;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void logInner(String message) {
        logInner(INNER_TAG, message, null);
    }

    public static void logInfo(String message) {
        logInfo(TAG, message, null);
    }

    public static void logInfo(String tag, String message, Throwable throwable) {
        tag = TextUtils.isEmpty(tag) ? TAG : tag;
        if (debugEnabled) {
            Log.i(tag, message, throwable);
        }
    }

    public static void logInner(String tag, String message, Throwable throwable) {
        tag = TextUtils.isEmpty(tag) ? INNER_TAG : tag;
        if (innerDebugEnabled) {
            Log.i(tag, message, throwable);
        }
    }

    public static void logAll(String message) {
        logAll("", message, null);
    }

    public static void logAll(String tag, String message, Throwable throwable) {
        logInner(tag, message, throwable);
        logInfo(tag, message, throwable);
    }

    public static void logError(Throwable throwable) {
        logCode(10009, "", throwable);
    }

    public static void logError2(Throwable throwable) {
        logCode(10000, "", throwable);
    }

    public static void logCode(int code, String message, Throwable throwable) {
        String msg = ErrorMessages.getMessage(code, message);
        logInfo(Logger.TAG, msg, throwable);
    }

    public static void broadcastLog(int arg1, int arg2, String object, Throwable throwable) {
        if (LinkAccount.getInstance() != null) {
            Intent intent = new Intent();
            intent.setAction("cc.linkedme.linkaccount.MAIN_ACTION");
            intent.putExtra("code", 40207);
            intent.putExtra("broad_arg1", arg1);
            intent.putExtra("broad_arg2", arg2);
            intent.putExtra("broad_object", object);
            LocalBroadcastManager.getInstance(LinkAccount.getInstance().getApplicationContext()).sendBroadcast(intent);
        } else {
            logCode(arg1, object, throwable);
        }
    }

    public static void logInner(Throwable throwable) {
        logInner(INNER_TAG, "", throwable);
    }

}
