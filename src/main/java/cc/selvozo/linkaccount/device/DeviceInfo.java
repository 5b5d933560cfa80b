/*
 * Caches the device brand, model and the app's version name in a lazily created singleton, and
 * checks whether Wi-Fi is on. The constructor reads all values through refresh. The getters only
 * return the cached fields, so callers who expect changed values must call refresh first.
 */
package cc.selvozo.linkaccount.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

/**
 * 设备与应用信息
 */
public class DeviceInfo {

    public static DeviceInfo instance;
    public Context context;
    public String brand;
    public String model;
    public String appVersion;

    public DeviceInfo(Context context) {
        // The application context is kept, so the long-lived singleton does not hold an activity.
        this.context = context.getApplicationContext();
        refresh();
    }

    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    /**
     * 重新读取设备与应用信息
     */
    public void refresh() {
        collectDeviceInfo(context);
        collectAppInfo(context);
    }

    public void collectDeviceInfo(Context context) {
        brand = Build.BRAND;
        model = Build.MODEL;
    }

    public void collectAppInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the package lookup throws, appVersion keeps its previous value, which is null on
            // the first read.
            appVersion = info.versionName;
        } catch (Exception e) {
            Logger.debugException(e);
        }
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public boolean isWifiEnabled() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Returns false when the Wi-Fi system service is not available.
        return wifiManager != null && wifiManager.isWifiEnabled();
    }
}
