/*
 * Decides whether the app holds a permission. The check used depends on the device API level and
 * on the app's targetSdkVersion, read from PackageManager by getTargetSdkVersion.
 */
package cc.selvozo.linkaccount.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionChecker {

    public static boolean hasPermission(Context context, String permission) {
        boolean hasPermssion = true;
        // Below API 23 permissions are granted at install, so true is returned without checking.
        // If the check throws, the default true is also kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Apps targeting below 23 use the support PermissionChecker, which also reports
                // app-ops denial. A failed targetSdkVersion lookup returns -1 and also takes that
                // branch.
                if (getTargetSdkVersion(context) >= Build.VERSION_CODES.M) {
                    hasPermssion = ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
                } else {
                    hasPermssion = androidx.core.content.PermissionChecker.checkSelfPermission(context.getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
                }
            } catch (Exception e) {
                Logger.info("请将支持库版本升级到23及以后");
            }
        }
        return hasPermssion;
    }


    public static int getTargetSdkVersion(Context context) {
        int targetSdkVersion = -1;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (Exception e) {
            Logger.logError(e);
        }
        return targetSdkVersion;
    }
}
