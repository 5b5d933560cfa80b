/*
 * Device and environment helpers: dp, sp and px conversion, connectivity, SIM and permission
 * checks, operator and network type read from AuthnHelper, request id and random id generation,
 * and the host app's label. Most methods are static and keep no state. The shared state is
 * requestCounter, which only nextRequestId advances. Several checks use reflection on telephony
 * methods and return a default value on failure instead of throwing.
 */
package cc.selvozo.linkaccount.device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import cc.selvozo.linkaccount.LinkAccount;

import com.cmic.sso.sdk.auth.AuthnHelper;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class OperatorUtils {

    /**
     * Truncates toward zero. For example, 10 dp at density 2.625 gives 26.25, which becomes 26 px.
     */
    public static int dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Also truncates, so the round trip can lose a unit: 26 px at density 2.625 is 9.9, which
     * becomes 9 dp rather than 10.
     */
    public static int pxToDp(Context context, float px) {
        Resources r = context.getResources();
        return (int) (px / r.getDisplayMetrics().density);
    }

    /**
     * Uses the scaled density, which follows the user's font size setting. The result can
     * therefore differ from dpToPx for the same number.
     */
    public static int spToPx(Context context, float sp) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, r.getDisplayMetrics());
    }

    /**
     * Runs one system ping and blocks the calling thread until the process exits. It returns true
     * only for exit status 0; an IOException or an interrupt returns false.
     */
    public static boolean canPingBaidu() {
        String result = null;
        boolean success = false;
        Process process = null;
        try {
            long startTime = System.currentTimeMillis();
            String command = "ping -c 1 -W 100 www.baidu.com";
            process = Runtime.getRuntime().exec(command);
            int status = process.waitFor();
            Logger.debug("ping status: " + status + ", time: " + (System.currentTimeMillis() - startTime));

            if (status == 0) {
                result = "success";
                success = true;
            } else {
                result = "failed";
            }
        } catch (IOException e) {
            result = "IOException";
        } catch (InterruptedException e) {
            result = "InterruptedException";
        } finally {
            Log.d("----result---", "result = " + result);
            // destroy runs in finally, so the child process is released on every path.
            if (process != null) {
                process.destroy();
            }
        }
        return success;
    }

    public static int getOperatorType(Context context) {
        JSONObject networkType = AuthnHelper.getInstance(context).getNetworkType(context);
        // operatorType falls back to "0" when absent. A non-numeric value makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(networkType.optString("operatorType", String.valueOf(0)));
    }

    /**
     * 获取是否有READ_PHONE_STATE权限
     *
     * @return true，具有权限，false，没有权限
     */
    public static boolean hasPhoneStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否具有取号所需的网络权限（与应用调用前申请的权限一致）
     *
     * @return true，具有权限，false，没有权限
     */
    public static boolean hasPermission(Context context) {
        // All four permissions must be granted. Below API 23, PermissionChecker reports each of
        // them as granted.
        return PermissionChecker.hasPermission(context, Manifest.permission.INTERNET)
                && PermissionChecker.hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)
                && PermissionChecker.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
                && PermissionChecker.hasPermission(context, Manifest.permission.CHANGE_NETWORK_STATE);
    }

    /**
     * 系统版本是否支持指定蜂窝网络请求（NetworkRequest 需要 Android 5.0）
     */
    public static boolean isEnvironmentSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 是否多卡
     *
     * @return true:多卡,false:单卡或无卡
     */
    public static boolean isMultiSim(Context context) {
        // A null map (no active subscriptions) counts as size 0. Only two or more active
        // subscriptions return true.
        SparseIntArray simSlotMap = getSimSlotMap(context);
        int size = 0;
        if (simSlotMap != null) {
            size = simSlotMap.size();
        }
        Logger.debug("isMultiSim: " + (size > 1));
        return size > 1;
    }

    /**
     * 是否连接互联网
     *
     * @param context 上下文
     * @return true：已连接，false：未连接
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo describes the default network, which may be Wi-Fi, so a true
            // result does not mean cellular data is up.
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            return mNetworkInfo != null && mNetworkInfo.isAvailable() && mNetworkInfo.isConnected();
        }
        return false;
    }

    /**
     * 判断sim卡是否已准备好
     */
    public static boolean isSimReady(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The no-argument getSimState reports only the default SIM. Other slots on a multi-SIM
        // device are not checked.
        boolean ready = manager.getSimState() == TelephonyManager.SIM_STATE_READY;
        Logger.info("Sim Card is ready ? " + ready);
        return ready;
    }

    /**
     * The intent argument is compared for exact, case-sensitive equality with the class name of
     * each service declared in this app's manifest.
     */
    public static boolean isServiceDeclared(Context context, String intent) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            ServiceInfo[] services = pi.services;
            if (services != null) {
                for (ServiceInfo serviceInfo : services) {
                    Logger.debug("service_name=" + serviceInfo.name);
                    if (serviceInfo.name.equals(intent)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns 0 below API 22 or when the lookup throws. From API 24 the public static getter is
     * used; on API 22 and 23 getDefaultDataSubId is called by reflection.
     */
    public static int getDefaultDataSubId(Context context) {
        int subId = 0;
        try {
            if (Build.VERSION.SDK_INT >= 22) {
                SubscriptionManager sm = (SubscriptionManager) context.
                        getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

                if (Build.VERSION.SDK_INT > 23) {
                    subId = SubscriptionManager.getDefaultDataSubscriptionId();
                } else {
                    Method m = sm.getClass().getDeclaredMethod("getDefaultDataSubId");
                    subId = (int) m.invoke(sm);
                }
            }
        } catch (Exception e) {
            Logger.debugException(e);
        }
        return subId;
    }

    public static boolean isMobileDataEnabled(Context context) {
        TelephonyManager telephonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyService == null) {
            return false;
        }

        try {
            Class<?> telephonyClass = Class.forName(telephonyService.getClass().getName());
            // getDeclaredMethod only sees methods declared on the runtime class itself. If that
            // class lacks the method, the lookup throws and the method returns false.
            Method getDataEnabled = telephonyClass.getDeclaredMethod("getDataEnabled");
            getDataEnabled.setAccessible(true);
            return (Boolean) getDataEnabled.invoke(telephonyService);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 校验IMEI格式并排除全零串
    public boolean isValidImei(String imei) {
        // Accepts 15 or 17 decimal digits or 14 lowercase hex characters, and rejects the all-zero
        // 15- and 17-digit strings.
        return Pattern.matches("\\d{15}|\\d{17}|[0-9a-f]{14}", imei) && !imei.equals("000000000000000") && !imei.equals("00000000000000000");
    }

    /**
     * Starts at 1. nextRequestId hands out values from 1 to 0xFFFFFF (16777215) and then wraps
     * back to 1.
     */
    public static final AtomicInteger requestCounter = new AtomicInteger(1);

    public static String generateUuid() {
        String deviceId = UUID.randomUUID().toString();
        try {
            // Hashes the random UUID with the current time and a random double into a name-based
            // (MD5, version 3) UUID. If that throws, the plain random UUID is kept.
            deviceId = UUID.nameUUIDFromBytes((deviceId + System.currentTimeMillis() + Math.random()).getBytes("utf8")).toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(deviceId)) {
            // Removing the dashes leaves 32 hex characters.
            deviceId = deviceId.replace("-", "");
        }
        return deviceId;
    }

    /**
     * @return intent有可能不被接收导致崩溃，需要检查
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY restricts the check to activities that accept CATEGORY_DEFAULT, which
        // is the set startActivity can launch for an implicit intent.
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
            return true;
        }
        return false;
    }

    /**
     * Compare-and-set loop: it reads the current value, computes the successor, and retries if
     * another thread changed the counter first, so concurrent callers get distinct values. For
     * example, at 0xFFFFFF the caller receives 16777215 and the counter becomes 1.
     */
    public static int nextRequestId() {
        int code = requestCounter.get();
        int next = code + 1;
        while (next > 0xFFFFFF) {
            next = 1;
        }
        while (!requestCounter.compareAndSet(code, next)) {
            code = requestCounter.get();
            next = code + 1;
            while (next > 0xFFFFFF) {
                next = 1;
            }
        }
        return code;
    }

    public static SparseIntArray getSimSlotMap(Context context) {
        SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
        // This list is null when there are no active subscriptions, and buildSimSlotMap accepts
        // null.
        List<SubscriptionInfo> list = subscriptionManager.getActiveSubscriptionInfoList();
        return buildSimSlotMap(list);
    }

    public static String getNetworkTypeName(Context context) {
        JSONObject networkType = AuthnHelper.getInstance(context).getNetworkType(context);
        // Returns the networkType field as text, or "0" when it is absent.
        return networkType.optString("networkType", "0");
    }

    public static SparseIntArray buildSimSlotMap(List<SubscriptionInfo> list) {
        SparseIntArray map = new SparseIntArray();
        if (list != null) {
            for (SubscriptionInfo subscriptionInfo : list) {
                if (subscriptionInfo == null) {
                    continue;
                }
                // Maps subscription id to slot index, so a repeated id overwrites its earlier
                // slot. For example, ids 1 and 2 in slots 0 and 1 give {1:0, 2:1}.
                map.put(subscriptionInfo.getSubscriptionId(), subscriptionInfo.getSimSlotIndex());
            }
        }
        // Returns null instead of an empty map, so callers must null-check, as isMultiSim does.
        return map.size() <= 0 ? null : map;
    }

    public static String getAppName() {
        try {
            String applicationLabel = "";
            // Needs the LinkAccount singleton for the application context. Any exception,
            // including one caused by a missing instance, yields "".
            PackageInfo packageInfo = LinkAccount.getInstance().getApplicationContext().getPackageManager().getPackageInfo(LinkAccount.getInstance().getApplicationContext().getPackageName(), 0);
            if (packageInfo != null) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                if (applicationInfo != null) {
                    applicationLabel = (String) LinkAccount.getInstance().getApplicationContext().getPackageManager().getApplicationLabel(applicationInfo);
                }
                return applicationLabel;
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }
}
