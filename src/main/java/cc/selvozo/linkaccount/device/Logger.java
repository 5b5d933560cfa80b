/*
 * Routes SDK log output to Android's Log under two switches. debugEnabled gates the public TAG
 * channel, innerDebugEnabled gates the INNER_TAG channel, and log writes to both. The error
 * helpers turn a code into text through ErrorMessages and log it at info level. reportMethodError
 * instead sends a local broadcast whenever a LinkAccount instance exists.
 */
package cc.selvozo.linkaccount.device;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cc.selvozo.linkaccount.LinkAccount;
import cc.selvozo.linkaccount.util.ErrorMessages;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class Logger {

    public static boolean debugEnabled;
    /**
     * No setter exists for this flag; setDebug changes only debugEnabled. It has to be assigned
     * directly.
     */
    public static boolean innerDebugEnabled;

    public static final String TAG = "LinkAccount";
    public static final String INNER_TAG = "LinkAccount_Inner";

    public static void setDebug(boolean enable) {
        debugEnabled = enable;
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    public static void debug(String message) {
        logInner(INNER_TAG, message, null);
    }

    public static void info(String message) {
        logInfo(TAG, message, null);
    }

    public static void logInfo(String tag, String message, Throwable throwable) {
        // An empty or null tag falls back to TAG. So log(message) passes "" and ends up as TAG
        // here and as INNER_TAG in logInner.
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

    public static void log(String message) {
        log("", message, null);
    }

    public static void log(String tag, String message, Throwable throwable) {
        // Each channel checks its own flag, so with both flags on the message is printed twice.
        logInner(tag, message, throwable);
        logInfo(tag, message, throwable);
    }

    public static void printException(Throwable throwable) {
        // These helpers pass an empty message and log at info level on the public channel. Nothing
        // appears unless debugEnabled is true.
        reportError(10009, "", throwable);
    }

    public static void logError(Throwable throwable) {
        reportError(10000, "", throwable);
    }

    public static void reportError(int code, String message, Throwable throwable) {
        String msg = ErrorMessages.getMessage(code, message);
        logInfo(Logger.TAG, msg, throwable);
    }

    public static void reportMethodError(int code, int methodType, String message, Throwable throwable) {
        // When the SDK instance exists, the error goes out as a local broadcast with code 40207
        // and carries the error code, method type and message as extras. The throwable is dropped
        // in that case. Otherwise the error is only logged.
        if (LinkAccount.getInstance() != null) {
            Intent intent = new Intent();
            intent.setAction("cc.linkedme.linkaccount.MAIN_ACTION");
            intent.putExtra("code", 40207);
            intent.putExtra("broad_arg1", code);
            intent.putExtra("broad_arg2", methodType);
            intent.putExtra("broad_object", message);
            LocalBroadcastManager.getInstance(LinkAccount.getInstance().getApplicationContext()).sendBroadcast(intent);
        } else {
            reportError(code, message, throwable);
        }
    }

    public static void debugException(Throwable throwable) {
        // Only the throwable's stack trace carries information, and it shows only when
        // innerDebugEnabled is true.
        logInner(INNER_TAG, "", throwable);
    }

}
