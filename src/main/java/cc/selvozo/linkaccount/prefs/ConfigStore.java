/*
 * Keeps the SDK's settings and its collected device and session data in one private
 * SharedPreferences file, reached through a lazily created shared instance. Every read and write
 * of that file first hashes the key name with DigestUtil.md5. String values also pass through
 * AesUtil with a fixed key string, while ints, longs, floats and booleans are stored as they are.
 * A few credentials and flags are also held in fields, and getters prefer those fields over
 * storage; four static booleans hold switches that last only for the process. Stored timestamps
 * drive interval checks that decide when location data, the app list and the checklist are due,
 * and pop methods hand out accumulated data once and then blank it.
 */
package cc.selvozo.linkaccount.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import cc.selvozo.linkaccount.device.AesUtil;
import cc.selvozo.linkaccount.device.DigestUtil;

/**
 * 存储配置
 */
public class ConfigStore {
    /**
     * Process-wide switches kept only in memory. They start true, the disable methods only ever
     * set them false, and nothing in this class turns them back on, so a new process is what
     * restores them.
     */
    public static boolean sdkEnabled = true;
    public static boolean autoRefreshEnabled = true;
    public static boolean cacheEnabled = true;
    /**
     * Read by isDebugMode and so gates debugLog output; nothing in this class sets it.
     */
    public static boolean debugMode = false;

    public static final String ROUTER_URL = "https://router.sdk-service.example";
    /**
     * Key names like these are never written to the file as they are. Each is passed through
     * DigestUtil.md5 first, so editing a name's text makes values saved under the old name
     * unreachable.
     */
    public static final String APP_KEY_NAME = "APP_KEY";
    public static final String CM_APP_ID_KEY = "CM_APP_ID";
    public static final String CM_APP_KEY_NAME = "CM_APP_KEY";
    public static final String CT_APP_ID_KEY = "CT_APP_ID";
    public static final String CT_APP_SECRET_KEY = "CT_APP_SECRET";
    public static final String EMPTY = "";
    public static final String CU_CLIENT_ID_KEY = "CU_CLIENT_ID";
    public static final int RETRY_INTERVAL_DEFAULT = 0;
    public static final String CU_CLIENT_SECRET_KEY = "CU_CLIENT_SECRET";
    public static final int RETRY_COUNT_DEFAULT = 2;
    public static final int TIMEOUT_DEFAULT = 5500;
    public static final String DEFAULT_AUTH_ACTIVITY_KEY = "USE_DEFAULT_AUTH_ACTIVITY";
    /**
     * Shared instance created by getInstance. Every save and get helper goes through its prefs and
     * editor rather than this object's, so getInstance must have run before any of them, even on
     * an object built directly with a constructor.
     */
    public static ConfigStore instance;
    public Context context;
    /**
     * In-memory copies of credentials set in this process. Each getter returns the field when
     * non-null and otherwise decrypts the stored value, without filling the field.
     */
    public String appKey, ctAppId, ctAppSecret, cuClientId, cuClientSecret, cmAppId, cmAppKey;
    /**
     * Null means not set in this process; the matching is-method then falls back to the stored
     * boolean.
     */
    public Boolean forceUpdate = null;
    public Boolean cacheWhite = null;
    public SharedPreferences prefs;
    /**
     * One editor is shared by every write. Each write calls apply, which updates the in-memory
     * preferences at once and writes to disk in the background.
     */
    public SharedPreferences.Editor editor;

    // public
    public static final String APP_LIST_UPDATE_KEY = "lkme_app_list_ud";
    public static final String IS_LC_KEY = "lkme_is_lc";
    /**
     * Not final, unlike its neighbours, so reassigning it changes which entry both setGal and
     * isGal use.
     */
    public static String IS_GAL_KEY = "lkme_is_gal";
    public static final String LC_FINE_KEY = "lkme_lc_fine";
    public static final String LC_INTERVAL_KEY = "lkme_lc_interval";
    public static final String GAL_INTERVAL_KEY = "lkme_gal_interval";
    public static final String GAL_REQ_INTERVAL_KEY = "lkme_gal_req_interval";
    public static final String KEEP_TRACKING_KEY = "lkme_keep_tracking";
    public static final String MIN_TIME_KEY = "lkme_min_time";
    public static final String MIN_DISTANCE_KEY = "lkme_min_distance";
    public static final String DELAY_KEY = "lkme_delay";
    public static final String PERIOD_KEY = "lkme_period";
    public static final String DURATION_KEY = "lkme_duration";
    public static final String MAC_KEY = "lkme_mac";
    public static final String IMEI_KEY = "lkme_imei";
    public static final String IMSI_KEY = "lkme_imsi";
    public static final String CARRIER_KEY = "carrier";
    public static final String P_NUM_KEY = "p_num";
    public static final String DEVICE_ID_KEY = "lkme_device_id";
    public static final String RETRY_COUNT_KEY = "lkme_retry_count";
    public static final String RETRY_INTERVAL_KEY = "lkme_retry_interval";
    public static final String IP_KEY = "IP";
    public static final String LC_DATA_KEY = "lkme_lc_data";
    public static final String SI_DATA_KEY = "lkme_si_data";
    public static final String LC_UPDATE_KEY = "lkme_lc_ud";
    public static final String LC_UP_KEY = "lkme_lc_up";
    public static final String OAID_KEY = "miit_oaid";
    public static final String CHECKLIST_DATE_KEY = "lkme_p_chklst_date";
    public static final String CHECKLIST_INTERVAL_KEY = "lkme_p_chklst_interval";
    public static final String CHECKLIST_VERSION_KEY = "lkme_p_chklst_version";
    public static final String CHECKLIST_LIST_KEY = "lkme_p_chklst_list";
    public static final String CHECKLIST_RESULT_KEY = "lkme_p_chklst_result";
    public static final String LC_DISABLED_KEY = "lc_disabled";
    public static final String APP_VERSION_KEY = "lkme_app_version";
    public static final String TIMEOUT_KEY = "lkme_timeout";
    public static final String SWITCH_IMI_KEY = "switch_imi";
    public static final String SWITCH_IMS_KEY = "switch_ims";
    public static final String SWITCH_MC_KEY = "switch_mc";
    public static final String SWITCH_CA_KEY = "switch_ca";
    public static final String SYSTEM_READ_DATE_KEY = "lkme_system_read_date";
    public static final String CONFIG_VERSION_KEY = "config_version";
    public static final String DAL_CT_KEY = "dal_ct";
    public static final String DAL_CU_KEY = "dal_cu";
    public static final String DAL_CM_KEY = "dal_cm";
    public static final String MICRO_KEY = "lkme_micro";
    public static final String QQ_KEY = "lkme_qq";
    public static final String URI_SCHEME_KEY = "http_server_uri_scheme";
    public static final String ACCOUNT_KEY = "lkme_account";
    public static final String FORCE_UPDATE_KEY = "FORCE_UPDATE_APP_INFO";
    public static final String SDK_INIT_KEY = "sdk_is_init";
    public static final String WORK_KEY = "WORK";
    public static final String ALLOW_CELLULAR_KEY = "ALLOW_CELLULAR";
    public static final String CACHE_WHITE_KEY = "cache_white";
    public static final String OAID_GET_TIME_KEY = "oaid_get_time";
    public static final String SIGN_KEY = "lkme_sign";
    public static final String PACKAGE_SIGN_KEY = "lkme_package_sign";
    public static final String ICCID_KEY = "lkme_iccid";
    public static final String LAST_AUTH_INFO_KEY = "lkme_last_auth_info";
    /**
     * setLoginFlag marks the stored config as rejected by an operator, so the next config check
     * refreshes it; the same flag is read and cleared as the config refresh flag.
     */
    public static final String LOGIN_FLAG_KEY = "lkme_login_flag";
    public static final String NETWORK_FLAG_KEY = "lkme_network_flag";
    public static final String CELLULAR_SWITCHED_KEY = "lkme_cellular_switched";
    public static final String DIRECT_LOGIN_KEY = "direct_login";
    public static final String FORCE_AUTH_ACTIVITY_KEY = "force_auth_activity";
    public static final String RETURN_MOBILE_KEY = "return_mobile";
    public static final String ENCRYPT_KEY = "encrypt";
    public static final String LOG_REPORT_KEY = "log_report";
    public static final String START_LOG_KEY = "start_log";
    public static final String OAID_ENABLED_KEY = "oaid_enabled";
    public static final String APP_LIST_DISABLED_KEY = "lkme_app_list_disabled";
    public static final String SD_CARD_DISABLED_KEY = "lkme_sd_card_disabled";
    public static final String WIFI_BSSID_DISABLED_KEY = "lkme_wifi_bssid_disabled";

    /**
     * Name of the single preferences file, opened in private mode, that holds every value this
     * class persists.
     */
    public static final String PREFS_NAME = "link_account";

    /**
     * Leaves prefs, editor and context null; the accessors still work only because they go through
     * instance.
     */
    public ConfigStore() {
    }

    public ConfigStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
        this.context = context;
    }

    /**
     * Builds the instance on the first call only; later calls return that same object and ignore
     * their context argument.
     */
    public static ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore(context);
        }
        return instance;
    }

    /**
     * This setter and the six after it write the field and the encrypted stored copy together, so
     * this process and later ones read the same value.
     */
    public void setAppKey(String appKey) {
        this.appKey = appKey;
        saveSecureString(APP_KEY_NAME, appKey);
    }

    public void setCtAppId(String ctAppId) {
        this.ctAppId = ctAppId;
        saveSecureString(CT_APP_ID_KEY, ctAppId);
    }

    public void setCtAppSecret(String ctAppSecret) {
        this.ctAppSecret = ctAppSecret;
        saveSecureString(CT_APP_SECRET_KEY, ctAppSecret);
    }

    public void setCuClientId(String cuClientId) {
        this.cuClientId = cuClientId;
        saveSecureString(CU_CLIENT_ID_KEY, cuClientId);
    }

    public void setCuClientSecret(String cuClientSecret) {
        this.cuClientSecret = cuClientSecret;
        saveSecureString(CU_CLIENT_SECRET_KEY, cuClientSecret);
    }

    public void setCmAppId(String cmAppId) {
        this.cmAppId = cmAppId;
        saveSecureString(CM_APP_ID_KEY, cmAppId);
    }

    public void setCmAppKey(String cmAppKey) {
        this.cmAppKey = cmAppKey;
        saveSecureString(CM_APP_KEY_NAME, cmAppKey);
    }

    public void setRetryCount(int count) {
        saveInt(RETRY_COUNT_KEY, count);
    }

    public void setRetryInterval(int interval) {
        saveInt(RETRY_INTERVAL_KEY, interval);
    }

    /**
     * Stored as given; getIp later keeps only the part before the first comma.
     */
    public void setIp(String ip) {
        saveSecureString(IP_KEY, ip);
    }

    public void setAppVersion(String appVersion) {
        saveSecureString(APP_VERSION_KEY, appVersion);
    }

    public void setTimeout(int timeout) {
        saveInt(TIMEOUT_KEY, timeout);
    }

    public void setMicro(String micro) {
        saveSecureString(MICRO_KEY, micro);
    }

    public void setQq(String qq) {
        saveSecureString(QQ_KEY, qq);
    }

    public void setUriScheme(String uriScheme) {
        saveSecureString(URI_SCHEME_KEY, uriScheme);
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        saveBoolean(FORCE_UPDATE_KEY, forceUpdate);
    }

    /**
     * Prefers the value set in this process. Before setCacheWhite runs, it reads storage, which
     * gives false when nothing was ever stored.
     */
    public boolean isCacheWhite() {
        if (cacheWhite == null) {
            return getBoolean(CACHE_WHITE_KEY);
        } else {
            return cacheWhite;
        }
    }

    public void setCacheWhite(boolean cacheWhite) {
        this.cacheWhite = cacheWhite;
        saveBoolean(CACHE_WHITE_KEY, cacheWhite);
    }

    public String getAppVersion() {
        return getSecureString(APP_VERSION_KEY);
    }

    /**
     * Only a null field falls through to storage; an empty string in the field is returned as it
     * is.
     */
    public String getAppKey() {
        if (appKey == null) {
            return getSecureString(APP_KEY_NAME);
        }
        return appKey;
    }

    public String getCtAppId() {
        if (ctAppId == null) {
            return getSecureString(CT_APP_ID_KEY);
        }
        return ctAppId;
    }

    public String getCtAppSecret() {
        if (ctAppSecret == null) {
            return getSecureString(CT_APP_SECRET_KEY);
        }
        return ctAppSecret;
    }

    public String getCuClientId() {
        if (cuClientId == null) {
            return getSecureString(CU_CLIENT_ID_KEY);
        }
        return cuClientId;
    }

    public String getCuClientSecret() {
        if (cuClientSecret == null) {
            return getSecureString(CU_CLIENT_SECRET_KEY);
        }
        return cuClientSecret;
    }

    public String getCmAppId() {
        if (cmAppId == null) {
            return getSecureString(CM_APP_ID_KEY);
        }
        return cmAppId;
    }

    public String getCmAppKey() {
        if (cmAppKey == null) {
            return getSecureString(CM_APP_KEY_NAME);
        }
        return cmAppKey;
    }

    /**
     * Returns the stored value, or 2 when none was saved. getRetryInterval and getTimeout follow
     * the same pattern with 0 and 5500.
     */
    public int getRetryCount() {
        return getInt(RETRY_COUNT_KEY, RETRY_COUNT_DEFAULT);
    }

    public int getRetryInterval() {
        return getInt(RETRY_INTERVAL_KEY, RETRY_INTERVAL_DEFAULT);
    }

    public boolean isForceUpdate() {
        if (forceUpdate == null) {
            return getBoolean(FORCE_UPDATE_KEY);
        } else {
            return forceUpdate;
        }
    }

    public int getTimeout() {
        return getInt(TIMEOUT_KEY, TIMEOUT_DEFAULT);
    }

    public String getIp() {
        String ip = getSecureString(IP_KEY);
        if (!TextUtils.isEmpty(ip)) {
            return ip.split(",")[0];
        }
        return "account.sdk-service.example";
    }

    /**
     * A JVM system property named linkaccount.server, when set, overrides the built-in router
     * address.
     */
    public String getRouterUrl() {
        return System.getProperty("linkaccount.server", ROUTER_URL);
    }

    /**
     * All save methods hash the key with DigestUtil.md5, so the file holds only digests of the
     * names. They then write through the shared instance's editor and call apply.
     */
    public void saveInt(String key, int value) {
        key = DigestUtil.md5(key);
        instance.editor.putInt(key, value);
        instance.editor.apply();
    }

    public void saveFloat(String key, float value) {
        key = DigestUtil.md5(key);
        instance.editor.putFloat(key, value);
        instance.editor.apply();
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void saveLong(String key, long value) {
        key = DigestUtil.md5(key);
        instance.editor.putLong(key, value);
        instance.editor.apply();
    }

    public void disableAutoRefresh() {
        autoRefreshEnabled = false;
    }

    public void disableSdk() {
        sdkEnabled = false;
    }

    public void disableCache() {
        cacheEnabled = false;
    }

    /**
     * The parameter is a boxed Boolean while putBoolean takes a primitive, so a null argument
     * throws NullPointerException on unboxing.
     */
    public void saveBoolean(String key, Boolean value) {
        key = DigestUtil.md5(key);
        instance.editor.putBoolean(key, value);
        instance.editor.apply();
    }

    /**
     * The value goes through AesUtil.encrypt with a fixed key string before it is stored, so
     * getSecureString must use the same key string to read it back.
     */
    public void saveSecureString(String key, String value) {
        key = DigestUtil.md5(key);
        String encryptedValue = AesUtil.encrypt(value, "PLACEHOLDER_KEY0");
        instance.editor.putString(key, encryptedValue);
        instance.editor.apply();
    }

    /**
     * defValue is returned only when the hashed key is absent; a stored 0 comes back as 0.
     */
    public int getInt(String key, int defValue) {
        key = DigestUtil.md5(key);
        return instance.prefs.getInt(key, defValue);
    }

    /**
     * Missing keys read as 0.
     */
    public float getFloat(String key) {
        key = DigestUtil.md5(key);
        return instance.prefs.getFloat(key, 0);
    }

    /**
     * Missing keys read as 0, which the time checks below treat as never recorded.
     */
    public long getLong(String key) {
        key = DigestUtil.md5(key);
        return instance.prefs.getLong(key, 0);
    }

    /**
     * Missing keys read as false, so every is-method backed by this reports false until something
     * is saved.
     */
    public boolean getBoolean(String key) {
        key = DigestUtil.md5(key);
        return instance.prefs.getBoolean(key, false);
    }

    /**
     * An absent key yields EMPTY, which is handed to AesUtil.decrypt like any stored text, so what
     * a never-written key reads as depends on that method.
     */
    public String getSecureString(String key) {
        key = DigestUtil.md5(key);
        return AesUtil.decrypt(instance.prefs.getString(key, EMPTY), "PLACEHOLDER_KEY0");
    }

    /**
     * Logs at info level, using key as the tag, and only while the static debugMode is true.
     */
    public void debugLog(String key, String msg) {
        if (isDebugMode()) {
            Log.i(key, msg);
        }
    }

    public boolean isUseDefaultAuthActivity() {
        return getBoolean(DEFAULT_AUTH_ACTIVITY_KEY);
    }

    public void setUseDefaultAuthActivity(boolean useDefault) {
        saveBoolean(DEFAULT_AUTH_ACTIVITY_KEY, useDefault);
    }

    public boolean isAutoRefreshEnabled() {
        return autoRefreshEnabled;
    }

    public boolean isSdkEnabled() {
        return sdkEnabled;
    }

    public boolean isSdkInit() {
        return getBoolean(SDK_INIT_KEY);
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isSwitchImi() {
        return getBoolean(SWITCH_IMI_KEY);
    }

    public boolean isSwitchIms() {
        return getBoolean(SWITCH_IMS_KEY);
    }

    public boolean isSwitchMc() {
        return getBoolean(SWITCH_MC_KEY);
    }

    public boolean isSwitchCa() {
        return getBoolean(SWITCH_CA_KEY);
    }

    public boolean isDalCt() {
        return getBoolean(DAL_CT_KEY);
    }

    public boolean isDalCu() {
        return getBoolean(DAL_CU_KEY);
    }

    public boolean isDalCm() {
        return getBoolean(DAL_CM_KEY);
    }

    /**
     * Uses whatever value IS_GAL_KEY currently holds, since that field is not final.
     */
    public boolean isGal() {
        return getBoolean(IS_GAL_KEY);
    }

    public boolean isWork() {
        return getBoolean(WORK_KEY);
    }

    public void setWork(boolean work) {
        saveBoolean(WORK_KEY, work);
    }

    public boolean isAllowCellular() {
        return getBoolean(ALLOW_CELLULAR_KEY);
    }

    /**
     * Writes the flag that isLc reads and that shouldUploadLc requires.
     */
    public void setLcEnabled(boolean lc) {
        saveBoolean(IS_LC_KEY, lc);
    }

    public void setGal(boolean gal) {
        saveBoolean(IS_GAL_KEY, gal);
    }

    public void setSdkInit(boolean isInit) {
        saveBoolean(SDK_INIT_KEY, isInit);
    }

    public void setLcFine(boolean fine) {
        saveBoolean(LC_FINE_KEY, fine);
    }

    public void setLcUp(boolean up) {
        saveBoolean(LC_UP_KEY, up);
    }

    public void setKeepTracking(boolean keepTracking) {
        saveBoolean(KEEP_TRACKING_KEY, keepTracking);
    }

    public void setLcDisabled(boolean disabled) {
        saveBoolean(LC_DISABLED_KEY, disabled);
    }

    public void setLcInterval(int interval) {
        saveInt(LC_INTERVAL_KEY, interval);
    }

    public void setGalInterval(int interval) {
        saveInt(GAL_INTERVAL_KEY, interval);
    }

    public void setGalReqInterval(int interval) {
        saveInt(GAL_REQ_INTERVAL_KEY, interval);
    }

    public void setMinTime(int minTime) {
        saveInt(MIN_TIME_KEY, minTime);
    }

    public void setMinDistance(int minDistance) {
        saveInt(MIN_DISTANCE_KEY, minDistance);
    }

    public void setDelay(int delay) {
        saveInt(DELAY_KEY, delay);
    }

    public void setPeriod(int period) {
        saveInt(PERIOD_KEY, period);
    }

    public void setDuration(int duration) {
        saveInt(DURATION_KEY, duration);
    }

    public void setAllowCellular(boolean allow) {
        saveBoolean(ALLOW_CELLULAR_KEY, allow);
    }

    public void setMac(String mac) {
        saveSecureString(MAC_KEY, mac);
    }

    public String getMac() {
        return getSecureString(MAC_KEY);
    }

    public void setImei(String imei) {
        saveSecureString(IMEI_KEY, imei);
    }

    public String getImei() {
        return getSecureString(IMEI_KEY);
    }

    public void setImsi(String imsi) {
        saveSecureString(IMSI_KEY, imsi);
    }

    public String getImsi() {
        return getSecureString(IMSI_KEY);
    }

    public void setCarrier(String carrier) {
        saveSecureString(CARRIER_KEY, carrier);
    }

    public String getCarrier() {
        return getSecureString(CARRIER_KEY);
    }

    public void setPNum(String pnum) {
        saveSecureString(P_NUM_KEY, pnum);
    }

    public String getPNum() {
        return getSecureString(P_NUM_KEY);
    }

    public String getDeviceId() {
        return getSecureString(DEVICE_ID_KEY);
    }

    public void setDeviceId(String deviceId) {
        saveSecureString(DEVICE_ID_KEY, deviceId);
    }

    public void setAccount(String account) {
        saveSecureString(ACCOUNT_KEY, account);
    }

    public String getAccount() {
        return getSecureString(ACCOUNT_KEY);
    }

    public void setSwitchImi(boolean switchImi) {
        saveBoolean(SWITCH_IMI_KEY, switchImi);
    }

    public void setSwitchIms(boolean switchIms) {
        saveBoolean(SWITCH_IMS_KEY, switchIms);
    }

    public void setSwitchMc(boolean switchMc) {
        saveBoolean(SWITCH_MC_KEY, switchMc);
    }

    public void setSwitchCa(boolean switchCa) {
        saveBoolean(SWITCH_CA_KEY, switchCa);
    }

    /**
     * The argument is unboxed for saveInt, so null throws NullPointerException.
     */
    public void setConfigVersion(Integer configVersion) {
        saveInt(CONFIG_VERSION_KEY, configVersion);
    }

    /**
     * Returns 20 when no version has been saved.
     */
    public Integer getConfigVersion() {
        return getInt(CONFIG_VERSION_KEY, 20);
    }

    /**
     * 记录系统读取时间（秒）
     */
    public void updateSystemReadDate() {
        // Stores seconds since the epoch, unlike the other timestamps here, which are
        // milliseconds. Any comparison against this value must use seconds.
        saveLong(SYSTEM_READ_DATE_KEY, Calendar.getInstance().getTimeInMillis() / 1000L);
    }

    public void setDalCt(boolean dalCt) {
        saveBoolean(DAL_CT_KEY, dalCt);
    }

    public void setDalCm(boolean dalCm) {
        saveBoolean(DAL_CM_KEY, dalCm);
    }

    public void setDalCu(boolean dalCu) {
        saveBoolean(DAL_CU_KEY, dalCu);
    }

    public boolean isLc() {
        return getBoolean(IS_LC_KEY);
    }

    public boolean isLcFine() {
        return getBoolean(LC_FINE_KEY);
    }

    public boolean isLcUp() {
        return getBoolean(LC_UP_KEY);
    }

    public boolean isKeepTracking() {
        return getBoolean(KEEP_TRACKING_KEY);
    }

    public boolean isLcDisabled() {
        return getBoolean(LC_DISABLED_KEY);
    }

    /**
     * 保存定位信息
     */
    public void appendLcData(String lc, boolean isJoin) {
        // Null or empty input returns before anything is read, so stored data is left untouched.
        if (TextUtils.isEmpty(lc)) {
            return;
        }
        // Popping clears the slot, so the branch below always rewrites it. With "a" stored and
        // isJoin true, appending "b" stores "a;b"; with isJoin false it stores just "b" and drops
        // "a".
        String originData = popLcData();

        if (isJoin && !TextUtils.isEmpty(originData)) {
            saveSecureString(LC_DATA_KEY, originData + ";" + lc);
        } else {
            saveSecureString(LC_DATA_KEY, lc); // 覆盖当前存储的定位数据
        }
    }

    /**
     * 获取定位信息并且清楚本地存储数据
     *
     * @return 定位信息
     */
    public String popLcData() {
        // Reads the decrypted value and then blanks the slot, so a batch of location data is
        // returned by one pop only; a second pop right after reads the blank that replaced it.
        String lc = getSecureString(LC_DATA_KEY);
        lc = TextUtils.equals(lc, EMPTY) ? EMPTY : getSecureString(LC_DATA_KEY);

        clearLcData();
        return lc;
    }

    /**
     * update定位时间
     */
    public void updateLcTime() {
        // Milliseconds since the epoch. shouldUploadLc compares this against getLcInterval,
        // converted from seconds to milliseconds.
        saveLong(LC_UPDATE_KEY, System.currentTimeMillis());
    }

    /**
     * 清除定位数据
     */
    private void clearLcData() {
        saveSecureString(LC_DATA_KEY, "");
    }

    /**
     * update app list time
     */
    public void updateAppListTime() {
        saveLong(APP_LIST_UPDATE_KEY, System.currentTimeMillis());
    }

    /**
     * 保存session信息
     */
    public void recordSiData(String siData) {
        // Null or empty input is ignored and leaves the stored history as it is.
        if (TextUtils.isEmpty(siData)) {
            return;
        }

        // The history is a ';'-separated list of entries. The newest holds "data,start" and older
        // ones hold "data,start,end", the end being added when the next different entry arrives.
        String originData = popSiData();

        if (TextUtils.isEmpty(originData)) {
            saveSecureString(SI_DATA_KEY, siData + "," + System.currentTimeMillis());
        } else {
            String[] temp = TextUtils.split(originData, ";");
            // Only the last entry is examined, split at its final comma into the data and its
            // start time.
            String lastData = temp[temp.length - 1];
            int index = lastData.lastIndexOf(",");
            if (index != -1) {
                String preData = lastData.substring(0, index);
                String end = lastData.substring(index + 1);
                // A repeat of the last data, ignoring case, within 3 minutes of that entry's start
                // leaves the history unchanged, so the start does not move. Example: with "X,1000"
                // stored, "x" at 61000 keeps "X,1000", and "Y" at 200000 stores
                // "X,1000,200000;Y,200000". Both branches rewrite the slot because popSiData
                // cleared it. Long.valueOf throws NumberFormatException if the text after the last
                // comma is not a number.
                if ((preData.equalsIgnoreCase(siData)) && (System.currentTimeMillis() - Long.valueOf(end) < TimeUnit.MINUTES.toMillis(3))) { // 相同数据，且时间差3分钟内
                    saveSecureString(SI_DATA_KEY, originData);
                } else {
                    // The two currentTimeMillis calls may differ by a millisecond, so one entry's
                    // end and the next entry's start need not match exactly.
                    saveSecureString(SI_DATA_KEY, originData + "," + System.currentTimeMillis() + ";" + siData + "," + System.currentTimeMillis());
                }
            } else {
                // A last entry with no comma cannot be compared, so the new data is always
                // appended after it, closed with the current time.
                saveSecureString(SI_DATA_KEY, originData + "," + System.currentTimeMillis() + ";" + siData + "," + System.currentTimeMillis());
            }
        }
    }

    public String popSiData() {
        // Same read-then-blank pattern as popLcData; recordSiData relies on this clearing before
        // it writes the merged history back.
        String si = getSecureString(SI_DATA_KEY);
        si = TextUtils.equals(si, EMPTY) ? EMPTY : getSecureString(SI_DATA_KEY);

        clearSiData();
        return si;
    }

    /**
     * 清除session信息
     */
    private void clearSiData() {
        saveSecureString(SI_DATA_KEY, "");
    }

    /**
     * A missing timestamp is treated as now and stored, so the first check starts the interval
     * instead of reporting location data as overdue.
     */
    public long getLcUpdateTime() {
        if (getLong(LC_UPDATE_KEY) == 0) {
            updateLcTime();
            return System.currentTimeMillis();
        } else {
            return getLong(LC_UPDATE_KEY);
        }
    }

    /**
     * Same first-call stamping as getLcUpdateTime, applied to the app list timestamp.
     */
    public long getAppListUpdateTime() {
        if (getLong(APP_LIST_UPDATE_KEY) == 0) {
            updateAppListTime();
            return System.currentTimeMillis();
        } else {
            return getLong(APP_LIST_UPDATE_KEY);
        }
    }

    /**
     * In seconds, default 60; shouldUploadLc converts it to milliseconds.
     */
    public int getLcInterval() {
        return getInt(LC_INTERVAL_KEY, 60);
    }

    /**
     * In days, default 1, as converted in shouldRefreshGal.
     */
    public int getGalInterval() {
        return getInt(GAL_INTERVAL_KEY, 1);
    }

    public int getGalReqInterval() {
        return getInt(GAL_REQ_INTERVAL_KEY, 10);
    }

    public int getMinTime() {
        return getInt(MIN_TIME_KEY, 10);
    }

    public int getMinDistance() {
        return getInt(MIN_DISTANCE_KEY, 0);
    }

    public int getDelay() {
        return getInt(DELAY_KEY, 60);
    }

    public int getPeriod() {
        return getInt(PERIOD_KEY, 30);
    }

    public int getDuration() {
        return getInt(DURATION_KEY, 0);
    }

    /**
     * The fetch time is stored even when oaid is empty. This restarts the one-day window in
     * isOaidExpired and keeps any earlier stored OAID, since an empty result is not written.
     */
    public void setOaid(String oaid) {
        // 记录 OAID 获取的时间
        saveLong(OAID_GET_TIME_KEY, System.currentTimeMillis());

        if (!TextUtils.isEmpty(oaid)) {
            saveSecureString(OAID_KEY, oaid);
        }
    }

    /**
     * With no fetch time stored, getLong gives 0 and the difference exceeds a day, so this reports
     * expired until setOaid has run once.
     */
    public boolean isOaidExpired() {
        // 时间差 大于 一天
        return (System.currentTimeMillis() - getLong(OAID_GET_TIME_KEY)) > TimeUnit.DAYS.toMillis(1);
    }

    public String getOaid() {
        return getSecureString(OAID_KEY);
    }

    public String getMicro() {
        return getSecureString(MICRO_KEY);
    }

    public String getQq() {
        return getSecureString(QQ_KEY);
    }

    /**
     * Returns the stored scheme and then overwrites it with EMPTY through setUriScheme, so each
     * scheme is delivered once.
     */
    public String popUriScheme() {
        String scheme = getSecureString(URI_SCHEME_KEY);
        scheme = TextUtils.equals(scheme, EMPTY) ? EMPTY : getSecureString(URI_SCHEME_KEY);
        setUriScheme(EMPTY);
        return scheme;
    }

    /**
     * 判断是否应该更新定位数据
     *
     * @return A {@link boolean} value
     */
    public boolean shouldUploadLc() {
        // Example: with the last update at 1,000,000 ms and the default 60 s interval, this
        // becomes true only after 1,000,000 + 60,000 = 1,060,000 ms, and only if isLc is set. On a
        // fresh install, the first call stores the current time through getLcUpdateTime and
        // returns false.
        long interval = TimeUnit.SECONDS.toMillis(getLcInterval());
        long lc = getLcUpdateTime();
        return System.currentTimeMillis() > lc + interval && isLc();
    }

    /**
     * 判断是否应该更新app list
     *
     * @return A {@link boolean} value
     */
    public boolean shouldRefreshGal() {
        // With the default 1 day and an update stamped at time T, this becomes true only after T
        // plus 86,400,000 ms, and only if isGal is set.
        long interval = TimeUnit.DAYS.toMillis(getGalInterval());
        long galDate = getAppListUpdateTime();
        return System.currentTimeMillis() > galDate + interval && isGal();
    }

    public void setChecklistList(String list) {
        saveSecureString(CHECKLIST_LIST_KEY, list);
    }

    public void setChecklistInterval(int interval) {
        saveInt(CHECKLIST_INTERVAL_KEY, interval);
    }

    public void setChecklistVersion(int version) {
        saveInt(CHECKLIST_VERSION_KEY, version);
    }

    public void setChecklistResult(String result) {
        saveSecureString(CHECKLIST_RESULT_KEY, result);
    }

    /**
     * update checklist date
     */
    public void updateChecklistDate() {
        // Milliseconds; shouldCheckChecklist compares it against getChecklistInterval, which is in
        // hours.
        saveLong(CHECKLIST_DATE_KEY, System.currentTimeMillis());
    }

    /**
     * 清除checklist结果数据
     */
    private void clearChecklistResult() {
        saveSecureString(CHECKLIST_RESULT_KEY, "");
    }

    /**
     * Returns the decrypted list and, unlike the pop methods, leaves the stored value in place.
     */
    public String getChecklistList() {
        String checklist = getSecureString(CHECKLIST_LIST_KEY);
        checklist = TextUtils.equals(checklist, EMPTY) ? EMPTY : getSecureString(CHECKLIST_LIST_KEY);
        return checklist;
    }

    /**
     * In hours, default 24, as converted in shouldCheckChecklist.
     */
    public int getChecklistInterval() {
        return getInt(CHECKLIST_INTERVAL_KEY, 24);
    }

    /**
     * Returns -1 when no checklist version has been saved.
     */
    public int getChecklistVersion() {
        return getInt(CHECKLIST_VERSION_KEY, -1);
    }

    public String getChecklistResult() {
        String result = getSecureString(CHECKLIST_RESULT_KEY);
        result = TextUtils.equals(result, EMPTY) ? EMPTY : getSecureString(CHECKLIST_RESULT_KEY);
        return result;
    }

    /**
     * Read-then-blank like the other pop methods, so a result is reported once, and the checklist
     * can then become due again.
     */
    public String popChecklistResult() {
        String result = getSecureString(CHECKLIST_RESULT_KEY);
        result = TextUtils.equals(result, EMPTY) ? EMPTY : getSecureString(CHECKLIST_RESULT_KEY);

        clearChecklistResult();
        return result;
    }

    public long getChecklistDate() {
        if (getLong(CHECKLIST_DATE_KEY) == 0) {
            updateChecklistDate();
            return System.currentTimeMillis();
        } else {
            return getLong(CHECKLIST_DATE_KEY);
        }
    }

    /**
     * Reads the raw timestamp rather than getChecklistDate, so the first branch can tell that none
     * was stored without stamping one.
     */
    public boolean shouldCheckChecklist() {
        long date = getLong(CHECKLIST_DATE_KEY);

        if (date == 0) {  // 首次调用
            // Before any date is stored, a check is due when a list exists and no result is
            // pending. This branch writes nothing, so it keeps answering the same way until
            // updateChecklistDate or getChecklistDate stores a time.
            return TextUtils.isEmpty(getChecklistList()) || !TextUtils.isEmpty(getChecklistResult()) ? false : true; // 返回结果为空，可以触发 checklist
        } else {
            long interval = TimeUnit.HOURS.toMillis(getChecklistInterval());
            long currentDate = getChecklistDate();
            // Here the interval must also have passed. With a date of T and the default 24 hours,
            // this is true only after T plus 86,400,000 ms, and only with a non-empty list and an
            // empty result.
            return System.currentTimeMillis() > currentDate + interval && (!TextUtils.isEmpty(getChecklistList())) && TextUtils.isEmpty(getChecklistResult()) ? true : false; // 过期且检测内容不为空，返回结果为空
        }
    }

    public void setSign(String sign) {
        saveSecureString(SIGN_KEY, sign);
    }

    public String getSign() {
        return getSecureString(SIGN_KEY);
    }

    public void setPackageSign(String packageSign) {
        saveSecureString(PACKAGE_SIGN_KEY, packageSign);
    }

    public String getPackageSign() {
        return getSecureString(PACKAGE_SIGN_KEY);
    }

    public void setIccid(String iccid) {
        saveSecureString(ICCID_KEY, iccid);
    }

    public String getIccid() {
        return getSecureString(ICCID_KEY);
    }

    public String getLastAuthInfo() {
        return getSecureString(LAST_AUTH_INFO_KEY);
    }

    /**
     * Writes the same entry as setConfigRefreshRequired, so either setter changes what
     * isConfigRefreshRequired returns.
     */
    public void setLoginFlag(boolean flag) {
        saveBoolean(LOGIN_FLAG_KEY, flag);
    }

    public boolean isConfigRefreshRequired() {
        return getBoolean(LOGIN_FLAG_KEY);
    }

    public void setConfigRefreshRequired(boolean required) {
        saveBoolean(LOGIN_FLAG_KEY, required);
    }

    public void setNetworkFlag(boolean flag) {
        saveBoolean(NETWORK_FLAG_KEY, flag);
    }

    public boolean isCellularSwitched() {
        return getBoolean(CELLULAR_SWITCHED_KEY);
    }

    public void setCellularSwitched(boolean switched) {
        saveBoolean(CELLULAR_SWITCHED_KEY, switched);
    }

    public boolean isDirectLoginEnabled() {
        return getBoolean(DIRECT_LOGIN_KEY);
    }

    public void setDirectLoginEnabled(boolean enabled) {
        saveBoolean(DIRECT_LOGIN_KEY, enabled);
    }

    public boolean isAuthActivityForced() {
        return getBoolean(FORCE_AUTH_ACTIVITY_KEY);
    }

    public void setAuthActivityForced(boolean forced) {
        saveBoolean(FORCE_AUTH_ACTIVITY_KEY, forced);
    }

    public boolean shouldReturnMobile() {
        return getBoolean(RETURN_MOBILE_KEY);
    }

    public void setReturnMobile(boolean returnMobile) {
        saveBoolean(RETURN_MOBILE_KEY, returnMobile);
    }

    public boolean isEncryptEnabled() {
        return getBoolean(ENCRYPT_KEY);
    }

    public void setEncryptEnabled(boolean enabled) {
        saveBoolean(ENCRYPT_KEY, enabled);
    }

    public boolean isLogReportEnabled() {
        return getBoolean(LOG_REPORT_KEY);
    }

    public void setLogReportEnabled(boolean enabled) {
        saveBoolean(LOG_REPORT_KEY, enabled);
    }

    public boolean isStartLogEnabled() {
        return getBoolean(START_LOG_KEY);
    }

    public void setStartLogEnabled(boolean enabled) {
        saveBoolean(START_LOG_KEY, enabled);
    }

    public boolean isOaidEnabled() {
        return getBoolean(OAID_ENABLED_KEY);
    }

    public void setOaidEnabled(boolean enabled) {
        saveBoolean(OAID_ENABLED_KEY, enabled);
    }

    /**
     * This method and the two after it only ever store true; nothing in this class reads or clears
     * these flags.
     */
    public void disableAppList() {
        saveBoolean(APP_LIST_DISABLED_KEY, true);
    }

    public void disableSdCard() {
        saveBoolean(SD_CARD_DISABLED_KEY, true);
    }

    public void disableWifiBssid() {
        saveBoolean(WIFI_BSSID_DISABLED_KEY, true);
    }
}
