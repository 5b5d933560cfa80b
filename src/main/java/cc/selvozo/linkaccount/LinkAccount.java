/*
 * Entry point for phone-number login through the SIM's mobile operator, run as a singleton. It
 * offers four operations: prefetch (preLogin), token login (getLoginToken), authorization code
 * (getMobileCode) and accurate-ID lookup (getAccurateId). Each maps operatorType 1, 2 or 3 to
 * CmccAuthManager, UnicomAuthClient or TelecomAuthManager. Progress comes back as local broadcasts
 * on MAIN_ACTION, and the receiver updates the shared flags (preLoginInProgress, tokenPending,
 * loginPending, mobileCodePending) and replays calls that were deferred. Every ApiRequests request
 * goes through dispatchResult to the worker handler as message 10001, which does the HTTP call.
 * The worker then posts an Exchange to the main handler as message 10002, and an HTTP 200 there
 * ends in onRequestSucceeded. Callers must first create the singleton with getInstance(Context,
 * String) and should set a TokenResultListener before getLoginToken or getMobileCode.
 */
package cc.selvozo.linkaccount;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Network;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cc.selvozo.linkaccount.callback.AccurateResultListener;
import cc.selvozo.linkaccount.callback.TokenResult;
import cc.selvozo.linkaccount.callback.TokenResultListener;
import cc.selvozo.linkaccount.prefs.ConfigStore;
import cc.selvozo.linkaccount.config.OperatorInfo;
import cc.selvozo.linkaccount.core.AccessCodeEntry;
import cc.selvozo.linkaccount.core.CmccAuthManager;
import cc.selvozo.linkaccount.core.ResultDispatcher;
import cc.selvozo.linkaccount.core.TelecomAuthManager;
import cc.selvozo.linkaccount.core.UnicomAuthClient;
import cc.selvozo.linkaccount.device.ConstantKeys;
import cc.selvozo.linkaccount.device.DeviceInfo;
import cc.selvozo.linkaccount.device.Logger;
import cc.selvozo.linkaccount.device.NetworkCallback;
import cc.selvozo.linkaccount.device.NetworkCallbackManager;
import cc.selvozo.linkaccount.device.OperatorUtils;
import cc.selvozo.linkaccount.device.TokenParser;
import cc.selvozo.linkaccount.lifecycle.ActivityWatcher;
import cc.selvozo.linkaccount.request.AccurateIdRequest;
import cc.selvozo.linkaccount.request.Exchange;
import cc.selvozo.linkaccount.request.ResultJudge;
import cc.selvozo.linkaccount.net.http.ApiRequests;
import cc.selvozo.linkaccount.net.http.ApiResult;
import cc.selvozo.linkaccount.net.http.HttpRequester;
import cc.selvozo.linkaccount.net.http.HttpResponse;
import cc.selvozo.linkaccount.net.http.ResultCache;
import cc.selvozo.linkaccount.v4.aid.CommonIdHelper;
import cc.selvozo.linkaccount.v4.aid.CommonIdObtainListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmic.sso.sdk.auth.AuthnHelper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.Semaphore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The state flags are plain fields, written from the main-thread broadcast receiver, the worker
 * handler, the probe thread and executor tasks.
 */
public class LinkAccount {

    public static final String TAG = "cc.selvozo.linkaccount.LinkAccount";

    /**
     * Returned by getVersion and sent as sdk_version in the 40220 heartbeat report.
     */
    public static final String SDK_VERSION = "1.0.43";

    /**
     * Static pool with one core thread, shared by every instance. It runs the OAID lookup and each
     * reportLog task, so those tasks run one after another.
     */
    public static final ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(1);

    /**
     * Each public call overwrites this with the limitTimeout result. Broadcast handlers such as
     * 40206 and 40215 reuse whatever value the last call left here.
     */
    public int timeoutMillis = 5 * 1000;

    /**
     * Receives every success and failure callback. checkEnvironment installs a no-op listener only
     * for preLogin, and getAccurateId replaces this with its own wrapper.
     */
    public TokenResultListener tokenListener;

    /**
     * Filled only by broadcast 40201 and null until then. getLoginToken treats null as "prefetch
     * first".
     */
    public AccessCodeEntry prefetchResult;

    /**
     * Stays null until set or until getAuthUIConfig builds a default.
     */
    public AuthUIConfig authUiConfig;

    /**
     * Assigned on the executor thread, and only when ConfigStore has OAID enabled.
     */
    public CommonIdHelper oaidHelper;

    // 全局上下文
    public Context appContext;

    // APPID
    public String appKey;

    // 运营商
    public int operatorType = 0;

    /**
     * Assigned only in getInstance(Context, String) under the class lock. Because the field is
     * volatile, the unlocked first check there sees either null or a fully built object.
     */
    public static volatile LinkAccount instance;

    // 网络请求处理类
    public HttpRequester httpRequester;

    // 结果缓存
    public ResultCache resultCache;

    // 用于缓存顺序锁
    public Semaphore queueLock;

    // 主线程 Handler
    public Handler mainHandler;

    // 工作线程 Handler
    public Handler workerHandler;

    /**
     * Its looper backs workerHandler, so every network request runs on this single thread, in
     * queue order.
     */
    public HandlerThread workerThread;

    /**
     * Guards reportLogStart inside the 40212 branch.
     */
    public boolean startLogSent;

    /**
     * This field and the next two are filled lazily by their getters on first use and then reused.
     */
    public UnicomAuthClient unicomHelper;

    public CmccAuthManager mobileHelper;

    public TelecomAuthManager telecomHelper;

    /**
     * Starts false in every new object, so each constructed instance registers an ActivityWatcher
     * once.
     */
    public boolean lifecycleRegistered = false;

    /**
     * While true, getLoginToken and getMobileCode do not run and only mark themselves pending.
     * 40215 resolves them.
     */
    public boolean preLoginInProgress = false;

    /**
     * True while checkDelayedPrefetch is waiting for config or operator data. It is cleared by
     * 40210 (which then starts the prefetch), by reportOperatorLog when every operator failed, or
     * by the next preLogin that finds everything ready.
     */
    public boolean tokenPending = false;

    /**
     * Set by getLoginToken when it must wait. The 40215 handler replays the call only if the
     * prefetch reported success, and clears this flag either way.
     */
    public boolean loginPending = false;

    /**
     * Same role as loginPending, for getMobileCode.
     */
    public boolean mobileCodePending = false;

    // 网络连接的flag
    public boolean networkConnected = false;

    // 初始化sdk成功的flag
    public boolean initSdkSuccess = false;

    /**
     * Delay in milliseconds before operatorType is re-read after a cellular network comes up for a
     * SIM-state-check request. A value of 0 or less means the operator is re-read at once.
     */
    public int simCardChangedExpire = 0;

    /**
     * Set true when the delayed prefetch has already been resolved by 40210 or by
     * reportOperatorLog. The 5-second timer from checkDelayedPrefetch then does not report a
     * second failure.
     */
    public boolean clearTimeout = false;

    // 上报日志的运营商信息bean
    public OperatorInfo operatorInfo;

    /**
     * Expects an application Context: the cast at the lifecycle registration fails for any other
     * kind of context. createInstance always passes getApplicationContext().
     */
    public LinkAccount(Context context, String appKey) {
        this.appContext = context;
        this.appKey = appKey;
        // 检测网络连通性
        startNetworkMonitor();
        resultCache = ResultCache.getInstance(this.appContext);
        // One permit, so the semaphore works as a mutex around reading the ResultCache head in
        // drainCache.
        queueLock = new Semaphore(1);
        httpRequester = new HttpRequester(this.appContext);
        // The main handler must exist before the worker thread starts, because every response is
        // posted back to it as message 10002, and fetchDelayedConfig posts to it below.
        initMainHandler();
        // 创建工作线程Handler
        if (null == this.workerThread) {
            this.workerThread = new HandlerThread("AUTH_THREAD");
            this.workerThread.start();
            initWorkerHandler(this.workerThread.getLooper());
        }
        // 注册广播接收器
        registerBroadcastReceiver(this.appContext);
        // Sends the init request. dispatchResult sets initSdkSuccess once that request is queued
        // on an available network.
        initSdk();
        if (!lifecycleRegistered) {
            registerLifecycleCallbacks((Application) this.appContext);
        }
        // The config request goes out 5 seconds after construction, on the main thread.
        fetchDelayedConfig();
        if (executor != null) {
            // The OAID is looked up only when ConfigStore allows it. The value is stored in
            // ConfigStore, where getAccurateId reads it later.
            if (ConfigStore.getInstance(appContext).isOaidEnabled()) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        oaidHelper = CommonIdHelper.getInstance();
                        oaidHelper.getOAID(appContext, new CommonIdObtainListener() {
                            @Override
                            public void OnIdObtain(String oaid) {
                                Logger.debug("oaid: " + oaid);
                                ConfigStore.getInstance(appContext).setOaid(oaid);
                            }
                        });
                    }
                });
            }
        }
        // The channel in this log is computed from operatorType when the executor runs the task,
        // not when it is queued.
        reportLog(0);
    }

    /**
     * 获取本实例的 context
     *
     * @return 本单例持有的 context
     */
    public Context getApplicationContext() {
        return appContext;
    }

    /**
     * 返回 AppKey
     *
     * @return 本实例的 AppKey
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * 设置授权页样式配置
     *
     * @param authUiConfig 授权页样式实体
     */
    public void setAuthUIConfig(AuthUIConfig authUiConfig) {
        this.authUiConfig = authUiConfig;
    }

    /**
     * 发送关闭加载界面的广播
     */
    public void closeLoadingView() {
        // Sent on LOGIN_ACTION, which this class's receiver does not listen to (it filters
        // MAIN_ACTION only), so only receivers of the authorization page react.
        Intent intent = new Intent();
        intent.setAction("cc.linkedme.linkaccount.LOGIN_ACTION");
        intent.putExtra("code", 40208);
        // getInstance() reports error 10001 when no singleton exists yet.
        LocalBroadcastManager.getInstance(getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * This method and the next two only write a switch to ConfigStore. Nothing in this class reads
     * those switches back.
     */
    public void disableAppList() {
        ConfigStore.getInstance(appContext).disableAppList();
    }

    public void disableSdCard() {
        ConfigStore.getInstance(appContext).disableSdCard();
    }

    public void disableWifiBssid() {
        ConfigStore.getInstance(appContext).disableWifiBssid();
    }

    /**
     * 预取号
     *
     * @param timeoutMillis 超时毫秒数，小于 2 秒时取 2 秒，大于 8 秒时取 8 秒，其余取 5 秒
     */
    public void preLogin(int timeoutMillis) {
        // Logged before any check, so every call is counted even when the checks below stop it.
        reportLog(1);
        // Method type 0 is the only one allowed to run without a listener: a no-op listener is
        // installed instead.
        if (!checkEnvironment(0)) {
            return;
        }
        // When this returns true, the prefetch is either already failed or waiting for a 40210
        // broadcast to resume it through startPrefetch.
        if (checkDelayedPrefetch()) {
            return;
        }
        // 设置预登录超时时间
        this.timeoutMillis = limitTimeout(timeoutMillis);
        // 根据不同的网络类型，走不同的预取号流程
        if (checkCellularReady()) {
            Logger.info("已连接移动网络，开始预取号");
            startPrefetch();
        } else {
            Logger.debug("oppo 手机未连接移动网络，延迟预登录");
            (new CountDownTimer(5 * 1000, 1 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    startPrefetch();
                }
            }).start();
        }
    }

    /**
     * 获取免密登录的 Token
     *
     * @param timeoutMillis 超时毫秒数，小于 2 秒时取 2 秒，大于 8 秒时取 8 秒，其余取 5 秒
     */
    public void getLoginToken(int timeoutMillis) {
        // Logged with log type 2 before the checks, as preLogin does with type 1.
        reportLog(2);
        // Method type 1 requires a listener set by the caller. Without one, error 10008 is
        // reported and nothing runs.
        if (!checkEnvironment(1)) {
            return;
        }
        // 设置免密登录超时时间
        this.timeoutMillis = limitTimeout(timeoutMillis);
        // The call is deferred rather than failed. The 40215 handler calls getLoginToken again
        // only when the prefetch reported success.
        if (preLoginInProgress == true || tokenPending == true) {
            loginPending = true;
            return;
        }
        // preLogin clamps the raw timeout again. When that prefetch ends with 40215 and a success
        // flag, this method runs again and finds prefetchResult if 40201 has set it by then.
        if (prefetchResult == null) {
            loginPending = true;
            preLogin(timeoutMillis);
            return;
        }
        // Error 10006 with ability type 1 is reported when the current operator is switched off in
        // ConfigStore.
        if (isOperatorBanned(10006, 1)) {
            return;
        }
        if (operatorType == 0) {
            Logger.info("无法确定当前运营商");
            ResultDispatcher.notifyFailureDefault(10006, 1, tokenListener, "无法确定当前运营商");
            return;
        }
        ConfigStore configStore = ConfigStore.getInstance(appContext);
        // In direct mode no page is shown: broadcast 40206 makes this class's receiver call the
        // operator helper's loginAuth. Otherwise LoginAuthActivity gets the masked mobile number
        // and operator type from the prefetch.
        if (configStore.isDirectLoginEnabled() && !configStore.isAuthActivityForced()) {
            Intent intent = new Intent();
            intent.setAction("cc.linkedme.linkaccount.MAIN_ACTION");
            intent.putExtra("code", 40206);
            LocalBroadcastManager.getInstance(getInstance().getApplicationContext()).sendBroadcast(intent);
        } else {
            Intent intent = new Intent(appContext, LoginAuthActivity.class);
            // appContext is an application context, and the platform requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("mobile", prefetchResult.getMobile());
            intent.putExtra("operatorType", prefetchResult.getOperatorType());
            appContext.startActivity(intent);
        }
    }

    /**
     * 获取授权码
     *
     * @param timeoutMillis 超时毫秒数，小于 2 秒时取 2 秒，大于 8 秒时取 8 秒，其余取 5 秒
     */
    public void getMobileCode(int timeoutMillis) {
        // Unlike preLogin and getLoginToken, this method sends no usage log. Method type 2 also
        // requires a caller-set listener.
        if (!checkEnvironment(2)) {
            return;
        }
        // 设置获取授权码超时毫秒
        this.timeoutMillis = limitTimeout(timeoutMillis);
        // Only a prefetch in progress defers this call. A delayed prefetch (tokenPending) does
        // not, and neither does a missing prefetchResult.
        if (preLoginInProgress == true) {
            mobileCodePending = true;
            return;
        }
        // With no prefetch result, the call fails with 10011 at once. Unlike getLoginToken, it
        // does not start a prefetch.
        if (prefetchResult == null) {
            ResultDispatcher.notifyFailureDefault(10011, 2, tokenListener, "");
            return;
        }
        if (isOperatorBanned(10007, 2)) {
            return;
        }
        // Operators 2 and 3 get the clamped timeout. CmccAuthManager.getMobileCode is called
        // without one.
        switch (operatorType) {
            case 1:
                if (getMobileHelper() != null) {
                    getMobileHelper().getMobileCode(tokenListener);
                }
                break;
            case 2:
                if (getUnicomHelper() != null) {
                    getUnicomHelper().getMobileCode(tokenListener, timeoutMillis);
                }
                break;
            case 3:
                if (getTelecomHelper() != null) {
                    getTelecomHelper().getMobileCode(tokenListener, timeoutMillis);
                }
                break;
            default:
                Logger.info("无法确定当前运营商");
                ResultDispatcher.notifyFailureDefault(10007, 2, tokenListener, "无法确定当前运营商");
                break;
        }
    }

    /**
     * 开始预取号
     */
    private void startPrefetch() {
        // This flag is cleared by broadcast 40215, which a banned operator's failure sends too, or
        // by the unknown-operator branch below.
        preLoginInProgress = true;
        // Re-read from the device on every prefetch. 0 means unknown, and 1, 2 and 3 select the
        // three helper classes.
        operatorType = OperatorUtils.getOperatorType(appContext);
        // Error 10005 with ability type 0 is reported for a disabled operator, before any helper
        // is called.
        if (isOperatorBanned(10005, 0)) {
            return;
        }
        Logger.info("开始预取号流程，operatorType: " + operatorType);
        switch (operatorType) {
            case 1:
                if (getMobileHelper() != null) {
                    getMobileHelper().preLogin(tokenListener, timeoutMillis);
                }
                break;
            case 2:
                if (getUnicomHelper() != null) {
                    getUnicomHelper().preLogin(tokenListener, timeoutMillis);
                }
                break;
            case 3:
                if (getTelecomHelper() != null) {
                    getTelecomHelper().preLogin(tokenListener, timeoutMillis);
                }
                break;
            default:
                // The flag is reset here because no 40215 broadcast will follow when no helper was
                // started. Without the reset, later calls would stay deferred.
                preLoginInProgress = false;
                Logger.info("无法确定当前运营商");
                ResultDispatcher.notifyFailureDefault(10005, 0, tokenListener, "无法确定当前运营商");
                break;
        }
    }

    /**
     * 配置或运营商尚未就绪时延迟预取号
     *
     * @return 是否已延迟（true 时不再继续预取号）
     */
    private boolean checkDelayedPrefetch() {
        // The prefetch can go ahead only when ConfigStore already holds an app key and the
        // operator is known. Either one missing starts the delayed path below.
        operatorType = OperatorUtils.getOperatorType(appContext);
        if (!TextUtils.isEmpty(ConfigStore.getInstance(appContext).getAppKey()) && operatorType != 0) {
            tokenPending = false;
            return false;
        }
        Logger.info("延迟预取号, 状态值，initSdkSuccess：" + initSdkSuccess + "，networkConnected：" + networkConnected);
        // initSdk is retried only when no app key is stored and no init request has been queued
        // yet. If the probe thread has not yet seen the network, the call fails at once with
        // 10005.
        if (TextUtils.isEmpty(ConfigStore.getInstance(appContext).getAppKey()) && !initSdkSuccess) {
            if (!networkConnected) {
                Logger.info("初始化SDK失败，直接返回");
                ResultDispatcher.notifyFailureDefault(10005, 0, tokenListener, "无网络访问，请延迟预取号");
                return true;
            }
            Logger.info("再次尝试初始化SDK");
            initSdk();
        }
        // tokenPending marks the prefetch as waiting for 40210. clearTimeout is reset so the timer
        // below can report a failure.
        tokenPending = true;
        clearTimeout = false;
        // The timer reads operatorType and clearTimeout when it fires. For example, if config
        // arrives after 2 seconds, 40210 sets clearTimeout and starts the prefetch, and the timer
        // does nothing. If the operator is still 0 after 5 seconds, 10005 is reported.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.info("延迟预取号超时结果：operatorType:" + operatorType + ",clearTimeout:" + clearTimeout);
                if (!clearTimeout && operatorType == 0) {
                    Logger.info("无法确定当前运营商");
                    ResultDispatcher.notifyFailureDefault(10005, 0, tokenListener, "无法确定当前运营商，请延迟预取号");
                }
            }
        }, 5 * 1000);
        return true;
    }

    /**
     * 发送缓存队列中的请求
     */
    private void drainCache() {
        // The permit is released before dispatchResult, so the lock covers only reading the size
        // and the head, never the network send. A null head is removed so it cannot block the
        // queue.
        try {
            queueLock.acquire();
            if (resultCache.getSize() > 0) {
                ApiResult result = resultCache.peek();
                queueLock.release();
                if (null != result) {
                    dispatchResult(result);
                } else {
                    resultCache.remove(null);
                }
            } else {
                queueLock.release();
            }
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }

    /**
     * 上报 log_type 为 0 的登录日志
     */
    private void reportLogStart() {
        // Login log with log type 0. It is called only from the 40212 branch, at most once per
        // instance.
        JSONObject cachedJson = new JSONObject();
        try {
            cachedJson.putOpt(ConstantKeys.ParamKey.APP_KEY.getKey(), appKey);
            cachedJson.put(ConstantKeys.ParamKey.LOG_TYPE.getKey(), 0);
            ApiResult result = ApiRequests.createLoginLogRequest(appContext, cachedJson);
            if (result.hasConstructError() || result.isBlocked(appContext)) {
                return;
            }
            dispatchResult(result);
        } catch (JSONException e) {
            Logger.debug(e.getMessage());
        }
    }

    /**
     * 在线程池中上报调用日志，channel 由当前运营商决定
     *
     * @param logType 日志类型
     */
    private void reportLog(final int logType) {
        // Runs on the shared single-thread executor, so the calling thread never blocks on
        // building the request.
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    JSONObject logJson = new JSONObject();
                    try {
                        int channel;
                        // The channel numbers do not follow the operator numbers: operator 1 gives
                        // channel 0, operator 2 gives channel 2, operator 3 gives channel 1, and
                        // unknown (0) gives channel 100.
                        switch (operatorType) {
                            case 1:
                                channel = 0;
                                break;
                            case 2:
                                channel = 2;
                                break;
                            case 3:
                                channel = 1;
                                break;
                            default:
                                channel = 100;
                                break;
                        }
                        logJson.putOpt(ConstantKeys.ParamKey.APP_KEY.getKey(), appKey);
                        logJson.putOpt(ConstantKeys.ParamKey.LOG_TYPE.getKey(), logType);
                        logJson.putOpt("channel", channel);
                        ApiResult result = ApiRequests.createUsageLogRequest(appContext, logJson);
                        if (!result.hasConstructError() && !result.isBlocked(appContext)) {
                            dispatchResult(result);
                        }
                    } catch (JSONException e) {
                        Logger.debug(e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 上报各运营商的取号结果
     *
     * @param bizType 业务类型
     * @param logType 日志类型
     */
    private void reportOperatorLog(int bizType, int logType) {
        // Does nothing when operatorInfo is null. It is created only by a 40220 heartbeat with
        // ability type 1 or 2.
        try {
            if (operatorInfo != null) {
                // With log type 1, the report is sent only when every operator result failed. That
                // case also ends a waiting delayed prefetch with 10005 and sets clearTimeout, so
                // the 5-second timer stays silent. The one call in this class passes log type 2,
                // so it skips this gate.
                if (logType == 1) {
                    boolean allFailed = operatorInfo.isAllFailed();
                    Logger.info("allFailed:" + allFailed);
                    if (!allFailed) {
                        return;
                    }
                    if (tokenPending) {
                        clearTimeout = true;
                        tokenPending = false;
                        operatorType = 0;
                        ResultDispatcher.notifyFailureDefault(10005, 0, tokenListener, "无法确定当前运营商，请延迟预取号");
                    }
                }
                JSONObject operatorJson = new JSONObject();
                operatorJson.put("app_key", getAppKey());
                operatorJson.put("biz_type", bizType);
                operatorJson.put("log_type", logType);
                // Only operators with a recorded result get a "cm", "cu" or "ct" key.
                if (this.operatorInfo.getCmccResult() != null) {
                    operatorJson.put("cm", this.operatorInfo.getCmccResult());
                }
                if (this.operatorInfo.getCuccResult() != null) {
                    operatorJson.put("cu", this.operatorInfo.getCuccResult());
                }
                if (this.operatorInfo.getCtccResult() != null) {
                    operatorJson.put("ct", this.operatorInfo.getCtccResult());
                }
                ApiResult result = ApiRequests.createOperatorLogRequest(appContext, operatorJson);
                if (!result.hasConstructError() && !result.isBlocked(appContext)) {
                    dispatchResult(result);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void fetchDelayedConfig() {
        // Device info is refreshed just before the config request is built, so the request carries
        // current device data.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceInfo.getInstance(appContext).refresh();
                ApiResult result = ApiRequests.createConfigRequest(new JSONObject(), appContext);
                if (result.hasConstructError() || result.isBlocked(appContext)) {
                    return;
                }
                dispatchResult(result);
            }
        }, 5 * 1000);
    }

    /**
     * 初始化SDK
     */
    private void initSdk() {
        // A JSONException is reported as 10003 with method type 3 instead of being thrown.
        JSONObject req = new JSONObject();
        try {
            req.putOpt(ConstantKeys.ParamKey.APP_KEY.getKey(), appKey);
            ApiResult result = ApiRequests.createInitRequest(req, appContext);
            if (result.hasConstructError() || result.isBlocked(appContext)) {
                return;
            }
            dispatchResult(result);
        } catch (JSONException e) {
            Logger.reportMethodError(10003, 3, "", e);
        }
    }

    /**
     * 检查各项参数，不合法直接报错返回，合法则执行任务
     */
    private boolean checkEnvironment(int methodType) {
        // Checks run in a fixed order and stop at the first failure: environment (10015),
        // permission (10019), network (10018), then listener (10008). Each is reported with the
        // caller's method type.
        if (!OperatorUtils.isEnvironmentSupported(appContext)) {
            Logger.reportMethodError(10015, methodType, "", null);
            return false;
        }
        if (!OperatorUtils.hasPermission(appContext)) {
            Logger.reportMethodError(10019, methodType, "", null);
            return false;
        }
        if (!OperatorUtils.isNetworkAvailable(appContext)) {
            Logger.reportMethodError(10018, methodType, "", null);
            return false;
        }
        if (tokenListener == null) {
            if (methodType != 0) {
                Logger.reportError(10008, "", null);
                return false;
            }
            // The no-op listener stays in place until setTokenResultListener or getAccurateId
            // replaces it. Failure callbacks from preLogin then go nowhere.
            tokenListener = new TokenResultListener() {
                @Override
                public void onSuccess(int code, TokenResult result, String errorMsg) {

                }

                @Override
                public void onFailed(int code, String errorMsg) {

                }
            };
        }
        return true;
    }

    /**
     * 获取到网络结果时调用 dispatchResult 函数
     * 将任务放入队列，或者直接发送
     *
     * @param result 网络结果
     */
    private void dispatchResult(final ApiResult result) {
        // Without a worker handler, the result is dropped without notice.
        if (null == workerHandler) {
            return;
        }
        // 重新判断网络是否正常
        if (OperatorUtils.isNetworkAvailable(appContext)) {
            if (ResultJudge.isInitRequest(result)) {
                Logger.info("网络正常：initSdkSuccess:" + initSdkSuccess);
                initSdkSuccess = true;
            }
            Message message = workerHandler.obtainMessage(10001, result);
            workerHandler.sendMessage(message);
        } else if (Looper.myLooper() == null) {
            // The timer below needs a Looper, which the executor's thread has not.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchResult(result);
                }
            });
        } else {
            (new CountDownTimer(6 * 1000, 2 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (networkConnected) {
                        // The timer is cancelled first, so the result is sent once.
                        cancel();
                        onFinish();
                    }
                }

                @Override
                public void onFinish() {
                    if (networkConnected) {
                        if (ResultJudge.isInitRequest(result)) {
                            Logger.info("网络正常：initSdkSuccess::" + initSdkSuccess);
                            initSdkSuccess = true;
                        }
                        Message message = workerHandler.obtainMessage(10001, result);
                        workerHandler.sendMessage(message);
                    }
                }
            }).start();
        }
    }

    /**
     * 请求有效时交给 dispatchResult 发送
     */
    private void submitRequest(ApiResult result) {
        if (!result.hasConstructError() && !result.isBlocked(appContext)) {
            dispatchResult(result);
        }
    }

    /**
     * 初始化主线程Handler
     */
    public void initMainHandler() {
        // Handles only message 10002 from dispatchNetworkResult. A null response is ignored, and
        // any exception is printed and swallowed.
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 10002) {
                    try {
                        Exchange exchange = (Exchange) msg.obj;
                        ApiResult request = exchange.getRequest();
                        HttpResponse response = exchange.getResponse();
                        if (null != response) {
                            // A status other than 200 reaches the listener (10000, method 3) only
                            // for domain-IP and config-info requests. For every other request it
                            // is only logged.
                            if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
                                Logger.info(response.getStatusCode() + response.getMessage());
                                if (request.getRequestPath().contains(ConstantKeys.ConfigKey.DOMAIN_IP.getKey())
                                        || request.getRequestPath().contains(ConstantKeys.ConfigKey.CONFIG_INFO.getKey())) {
                                    ResultDispatcher.notifyFailureDefault
                                            (10000, 3, tokenListener, response.getStatusCode() + response.getMessage());
                                }
                            } else {
                                // 正常返回
                                request.onRequestSucceeded(response, peekInstance());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * 执行网络请求，并把结果发送到主线程处理
     *
     * @param network          指定使用的网络，可为空
     * @param request          请求内容
     */
    private void dispatchNetworkResult(Network network, final ApiResult request) {
        // The HTTP call blocks the calling thread. It is called from the worker handler and from
        // the cellular network callback.
        if (request.isPost()) {
            // When the stored config is complete and was issued for this app key, the request is
            // skipped and 40210 is broadcast, which resumes a delayed prefetch. When a refresh is
            // required, the flag is cleared and the request goes out, so the stored values can be
            // reused next time.
            if (ResultJudge.needsConfigCheck(request)) {
                final ConfigStore configStore = ConfigStore.getInstance(appContext);
                if (!configStore.isConfigRefreshRequired()) {
                    String appKey = configStore.getAppKey();
                    String sign = configStore.getSign();
                    String packageSign = configStore.getPackageSign();
                    String packageIccid = configStore.getIccid();
                    // 本地配置完整且 AppKey 一致时不再请求，直接发送广播
                    if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(sign) && !TextUtils.isEmpty(packageSign) && !TextUtils.isEmpty(packageIccid)
                            && this.appKey.equals(appKey)) {
                        Intent intent = new Intent();
                        intent.setAction("cc.linkedme.linkaccount.MAIN_ACTION");
                        intent.putExtra("code", 40210);
                        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                        return;
                    }
                } else {
                    configStore.setConfigRefreshRequired(false);
                }
            }
            // network_type is 0 when the request is bound to a cellular Network and 1 on the
            // default route. A failure while tagging is ignored, so the request is still sent.
            if (ResultJudge.isPrefetchRequest(request) || ResultJudge.isTokenRequest(request)) {
                try {
                    JSONObject requestJson = request.getPost();
                    if (null != network) {
                        requestJson.put("network_type", 0);
                    } else {
                        requestJson.put("network_type", 1);
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
            Exchange exchange = new Exchange();
            exchange.setRequest(request);
            // POST with a 10000 ms timeout. The Exchange pairs the request with its response so
            // the main handler can call back on the right ApiResult.
            exchange.setResponse(httpRequester.postRequest(network,
                    request.getRequestUrl(),
                    request.getPost(),
                    request.getRequestUrl(),
                    10000));
            Message message = mainHandler.obtainMessage(10002, exchange);
            mainHandler.sendMessage(message);
        } else {
            Exchange exchange = new Exchange();
            exchange.setRequest(request);
            // GET with the same 10000 ms timeout. The response body is logged only when Logger
            // debug mode is on.
            exchange.setResponse(httpRequester.getRequest(request.getQueryString(),
                    request.getRequestUrl(),
                    request.getRequestPath(),
                    10000,
                    Logger.isDebug()));
            Message message = mainHandler.obtainMessage(10002, exchange);

            mainHandler.sendMessage(message);
        }
    }

    /**
     * Creates the handler once. A second call with another looper is ignored.
     */
    private void initWorkerHandler(Looper workerLooper) {
        if (workerHandler != null) {
            return;
        }
        workerHandler = new Handler(workerLooper) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 10001) {
                    return;
                }
                try {
                    final ApiResult result = (ApiResult) msg.obj;
                    // When a request needs encryption but encryption is off in ConfigStore, the
                    // request is dropped rather than sent unencrypted.
                    if (ResultJudge.needsEncryption(result)) {
                        // 判断是否开启加密传输
                        if (!ConfigStore.getInstance(appContext).isEncryptEnabled()) {
                            return;
                        }
                        String encrypted = TokenParser.encrypt(result.getPostData());
                        result.setEncryptedData(encrypted);
                    }
                    // Requests that do not need cellular, and all requests when the permission is
                    // missing, go out on the default network with a null Network.
                    if (!result.requiresCellular()) {
                        dispatchNetworkResult(null, result);
                        return;
                    }
                    if (!OperatorUtils.hasPermission(appContext)) {
                        dispatchNetworkResult(null, result);
                        return;
                    }
                    try {
                        // onAvailable sends the request bound to the cellular Network. For
                        // SIM-state-check requests, no HTTP call is made: only operatorType is
                        // re-read, at once or after simCardChangedExpire ms. onUnavailable and any
                        // exception fall back to the default network.
                        NetworkCallbackManager.getInstance(getInstance().getApplicationContext())
                                .requestCellularNetwork(new NetworkCallback() {
                                    @Override
                                    public void onAvailable(Network activeNetwork) {
                                        if (!result.isSimStateCheck()) {
                                            dispatchNetworkResult(activeNetwork, result);
                                            return;
                                        }
                                        if (simCardChangedExpire > 0) {
                                            mainHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    operatorType = OperatorUtils.getOperatorType(appContext);
                                                }
                                            }, simCardChangedExpire);
                                            return;
                                        }
                                        operatorType = OperatorUtils.getOperatorType(appContext);
                                    }

                                    @Override
                                    public void onUnavailable() {
                                        dispatchNetworkResult(null, result);
                                    }
                                });
                    } catch (Exception e) {
                        dispatchNetworkResult(null, result);
                    }
                } catch (Exception ignore) {

                }
            }
        };
    }

    /**
     * A background thread polls the probe URL (from the "linkaccount.probe" system property, or
     * its default) about every 500 ms, with a 500 ms connect timeout. It stops at the first HTTP
     * 200. Nothing in this class sets networkConnected back to false.
     */
    private void startNetworkMonitor() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                while (!networkConnected) {
                    try {
                        URL url = new URL(System.getProperty("linkaccount.probe", "https://connect-check.example/"));
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setConnectTimeout(500);
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            networkConnected = true;
                        }
                    } catch (Throwable e) {
                        Logger.printException(e);
                    } finally {
                        if (null != connection) {
                            connection.disconnect();
                        }
                    }
                    Logger.debug("networkConnected is " + networkConnected);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Logger.printException(e);
                    }
                }
            }
        }).start();
    }

    /**
     * This method and disableNetworkFlag only write ConfigStore. Neither is called within this
     * class.
     */
    private void enableNetworkFlag() {
        ConfigStore.getInstance(appContext).setNetworkFlag(true);
    }

    private void disableNetworkFlag() {
        ConfigStore.getInstance(appContext).setNetworkFlag(false);
    }

    /**
     * 获取联通 Helper 类
     *
     * @return UnicomHelper
     */
    private UnicomAuthClient getUnicomHelper() {
        // Each helper is fetched once from its own getInstance, with the appContext current at
        // that moment, and then cached on this instance.
        if (unicomHelper == null) {
            unicomHelper = UnicomAuthClient.getInstance(appContext);
        }
        return unicomHelper;
    }

    /**
     * 获取移动 Helper 类
     *
     * @return MobileHelper
     */
    private CmccAuthManager getMobileHelper() {
        if (mobileHelper == null) {
            mobileHelper = CmccAuthManager.getInstance(appContext);
        }
        return mobileHelper;
    }

    /**
     * 获取电信 Helper 类
     *
     * @return TelecomHelper
     */
    private TelecomAuthManager getTelecomHelper() {
        if (telecomHelper == null) {
            telecomHelper = TelecomAuthManager.getInstance(appContext);
        }
        return telecomHelper;
    }

    /**
     * 注册广播接收
     *
     * @param context 广播上下文
     */
    private void registerBroadcastReceiver(Context context) {
        // The action is chosen by the int extra "code", which defaults to -1. Codes not listed are
        // ignored.
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    switch (intent.getIntExtra("code", -1)) {
                        case 40201:
                            // The prefetch result also goes to the authorization page through
                            // invalidAuthActivity. The condition adopts the result's operator type
                            // whenever it differs: for example, 0 or 3 becomes 2 when the result
                            // says 2, and 2 stays 2.
                            prefetchResult = intent.getParcelableExtra("broad_object");
                            if (prefetchResult != null) {
                                Logger.debug("预取号结果数据：" + prefetchResult.toString());
                                invalidAuthActivity();
                                if (operatorType == 0
                                        || operatorType != prefetchResult.getOperatorType()) {
                                    operatorType = prefetchResult.getOperatorType();
                                }
                            }
                            break;
                        case 40203:
                            // 40203, 40204 and 40205 become listener failures 10010, 10011 and
                            // 10012, all with method type 1.
                            ResultDispatcher.notifyFailureDefault(10010, 1, tokenListener, "");
                            break;
                        case 40204:
                            ResultDispatcher.notifyFailureDefault(10011, 1, tokenListener, "");
                            break;
                        case 40205:
                            ResultDispatcher.notifyFailureDefault(10012, 1, tokenListener, "");
                            break;
                        case 40206:
                            // Sent by getLoginToken in direct mode. With an unknown operator (0),
                            // no case matches and no callback is made.
                            switch (operatorType) {
                                case 1:
                                    if (getMobileHelper() != null) {
                                        getMobileHelper().loginAuth(tokenListener);
                                    }
                                    break;
                                case 2:
                                    if (getUnicomHelper() != null) {
                                        getUnicomHelper().loginAuth(prefetchResult.getAccessCode(), tokenListener, timeoutMillis);
                                    }
                                    break;
                                case 3:
                                    if (getTelecomHelper() != null) {
                                        getTelecomHelper().loginAuth(tokenListener, timeoutMillis);
                                    }
                                    break;
                            }
                            break;
                        case 40207:
                            // Generic failure relay. Missing extras default to code 10000 and
                            // method type 3.
                            int code = intent.getIntExtra("broad_arg1", 10000);
                            int method = intent.getIntExtra("broad_arg2", 3);
                            String msg = intent.getStringExtra("broad_object");
                            ResultDispatcher.notifyFailureDefault(code, method, tokenListener, msg);
                            break;
                        case 40210:
                            // Acts only while a delayed prefetch is waiting. clearTimeout stops
                            // the 5-second failure timer, then the prefetch runs with the last
                            // clamped timeout.
                            if (tokenPending) {
                                tokenPending = false;
                                clearTimeout = true;
                                startPrefetch();
                            }
                            break;
                        case 40211:
                            // Three requests are queued in order: clear cache, cache, then log
                            // cache. An invalid request is skipped alone, but a JSONException
                            // stops the ones after it.
                            try {
                                JSONObject cachedJsonClear = new JSONObject();
                                cachedJsonClear.putOpt(ConstantKeys.ParamKey.APP_KEY.getKey(), appKey);
                                ApiResult resultClear = ApiRequests.createClearCacheRequest(cachedJsonClear, appContext);
                                if (!resultClear.hasConstructError() && !resultClear.isBlocked(appContext)) {
                                    dispatchResult(resultClear);
                                }

                                JSONObject cachedJsonRequest = new JSONObject();
                                cachedJsonRequest.putOpt(ConstantKeys.ParamKey.APP_KEY.getKey(), appKey);
                                ApiResult resultRequest = ApiRequests.createCacheRequest(cachedJsonRequest, appContext);
                                if (!resultRequest.hasConstructError() && !resultRequest.isBlocked(appContext)) {
                                    dispatchResult(resultRequest);
                                }

                                JSONObject logCachedJsonClear = new JSONObject();
                                logCachedJsonClear.putOpt(ConstantKeys.ParamKey.APP_KEY.getKey(), appKey);
                                ApiResult logResultClear = ApiRequests.createLogCacheRequest(appContext, logCachedJsonClear);
                                if (!logResultClear.hasConstructError() && !logResultClear.isBlocked(appContext)) {
                                    dispatchResult(logResultClear);
                                }
                            } catch (JSONException e) {
                                Logger.reportMethodError(10003, 3, "", e);
                            }
                            break;
                        case 40212:
                            // The login log (type 2) is queued first. The start log follows only
                            // if both ConfigStore switches are on.
                            JSONObject loginSuccessJson = new JSONObject();
                            try {
                                loginSuccessJson.putOpt(ConstantKeys.ParamKey.APP_KEY.getKey(), appKey);
                                loginSuccessJson.put(ConstantKeys.ParamKey.LOG_TYPE.getKey(), 2);
                                ApiResult resultLoginSuccess = ApiRequests.createLoginLogRequest(appContext, loginSuccessJson);
                                if (!resultLoginSuccess.hasConstructError() && !resultLoginSuccess.isBlocked(appContext)) {
                                    dispatchResult(resultLoginSuccess);
                                }
                            } catch (JSONException e) {
                                Logger.debug(e.getMessage());
                            }
                            if (ConfigStore.getInstance(appContext).isLogReportEnabled()) {
                                // The start log is sent at most once per instance, because
                                // startLogSent is never reset.
                                if (ConfigStore.getInstance(appContext).isStartLogEnabled() && !startLogSent) {
                                    reportLogStart();
                                    startLogSent = true;
                                }
                            }
                            break;
                        case 40213:
                            // After a 5-second delay on the main thread, the login log (type 1) is
                            // queued, then app and device info are collected.
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    JSONObject loginClickJson = new JSONObject();
                                    try {
                                        loginClickJson.putOpt(ConstantKeys.ParamKey.APP_KEY.getKey(), appKey);
                                        loginClickJson.put(ConstantKeys.ParamKey.LOG_TYPE.getKey(), 1);
                                        ApiResult result = ApiRequests.createLoginLogRequest(appContext, loginClickJson);
                                        if (!result.hasConstructError() && !result.isBlocked(appContext)) {
                                            dispatchResult(result);
                                        }
                                        DeviceInfo.getInstance(appContext).collectAppInfo(appContext);
                                        DeviceInfo.getInstance(appContext).collectDeviceInfo(appContext);
                                    } catch (JSONException e) {
                                        Logger.debug(e.getMessage());
                                    }
                                }
                            }, 5 * 1000);
                            break;
                        case 40214:
                            // Reports the access token and its type from the extras, with the
                            // mobile number of the current prefetch result.
                            JSONObject cachedJsonToken = new JSONObject();
                            try {
                                cachedJsonToken.putOpt(ConstantKeys.ParamKey.APP_KEY.getKey(), appKey);
                                String accessType = intent.getStringExtra("broad_arg1");
                                String accessToken = intent.getStringExtra("broad_object");

                                cachedJsonToken.put(ConstantKeys.ParamKey.ACCESS_TYPE.getKey(), accessType);
                                cachedJsonToken.put(ConstantKeys.ParamKey.ACCESS_TOKEN.getKey(), accessToken);
                                cachedJsonToken.put(ConstantKeys.ParamKey.MOBILE.getKey(), prefetchResult.getMobile());
                                ApiResult resultToken = ApiRequests.createAccessTokenRequest(appContext, cachedJsonToken);
                                if (resultToken.hasConstructError() || resultToken.isBlocked(appContext)) {
                                    break;
                                }
                                dispatchResult(resultToken);
                            } catch (JSONException e) {
                                Logger.debug(e.getMessage());
                            }
                            break;
                        case 40215:
                            // The prefetch has ended. Only when the extra reports success is the
                            // cellular switch marked done and each deferred call replayed (login
                            // first, then mobile code). Both pending flags are cleared afterwards
                            // in every case.
                            preLoginInProgress = false;
                            if (intent.getBooleanExtra("broad_arg1", false)) {
                                ConfigStore.getInstance(appContext).setCellularSwitched(true);
                                if (loginPending == true) {
                                    getLoginToken(timeoutMillis);
                                }
                                if (mobileCodePending == true) {
                                    getMobileCode(timeoutMillis);
                                }
                            }
                            loginPending = false;
                            mobileCodePending = false;
                            break;
                        case 40216:
                            // 40216 and 40217 become method errors 10015 and 10016 with method
                            // type 3.
                            Logger.reportMethodError(10015, 3, "", null);
                            break;
                        case 40217:
                            Logger.reportMethodError(10016, 3, "", null);
                            break;
                        case 40220:
                            try {
                                JSONObject jsonObject = new JSONObject();
                                // Heartbeat report. log_info must be a JSON string: a null or
                                // malformed value throws, and the catch below drops the whole
                                // heartbeat.
                                jsonObject.putOpt("timestamp", (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(System.currentTimeMillis()));
                                jsonObject.putOpt("brand", DeviceInfo.getInstance(getInstance().getApplicationContext()).getBrand());
                                jsonObject.putOpt("model", DeviceInfo.getInstance(getInstance().getApplicationContext()).getModel());
                                jsonObject.putOpt("sdk_version", getInstance().getVersion());
                                jsonObject.putOpt("app_name", OperatorUtils.getAppName());
                                jsonObject.putOpt("app_version", DeviceInfo.getInstance(getInstance().getApplicationContext()).getAppVersion());
                                jsonObject.putOpt("log_type", "0");
                                int status = intent.getIntExtra("broad_arg1", -1);
                                jsonObject.putOpt("status", status);
                                String logInfo = intent.getStringExtra("broad_object");
                                jsonObject.putOpt("log_info", logInfo);
                                JSONObject logInfoJson = new JSONObject(logInfo);
                                // An abilityType missing from log_info defaults to 3, which takes
                                // neither the operator-result branch nor the usage logs.
                                int abilityType = logInfoJson.optInt("abilityType", 3);
                                int listenerHash = logInfoJson.optInt("listenerHash");
                                // operatorInfo is reset first, so it holds only this one
                                // operator's result. bizType is 7 for ability 2 and 6 for ability
                                // 1, and log type 2 bypasses the all-failed gate in
                                // reportOperatorLog.
                                if (abilityType == 2 || abilityType == 1) {
                                    String result = logInfoJson.optString("result", "");
                                    // This local shadows the operatorType field. The field is left
                                    // unchanged here.
                                    int operatorType = logInfoJson.optInt("operatorType", 0);
                                    if (operatorInfo == null) {
                                        operatorInfo = new OperatorInfo();
                                    } else {
                                        operatorInfo.reset();
                                    }
                                    switch (operatorType) {
                                        case 1:
                                            operatorInfo.setCmccResult(result);
                                            break;
                                        case 2:
                                            operatorInfo.setCuccResult(result);
                                            break;
                                        case 3:
                                            operatorInfo.setCtccResult(result);
                                            break;
                                    }
                                    int bizType = abilityType == 2 ? 7 : 6;
                                    reportOperatorLog(bizType, 2);
                                }
                                // Usage logs 3 (ability 0) and 4 (ability 1) are sent only for
                                // events tagged with the current listener's hashCode. A listener
                                // whose hashCode is -1 is treated as absent.
                                int currentListenerHash = -1;
                                if (tokenListener != null) {
                                    currentListenerHash = tokenListener.hashCode();
                                }
                                if (currentListenerHash != -1 && currentListenerHash == listenerHash && abilityType == 0) {
                                    reportLog(3);
                                }
                                if (currentListenerHash != -1 && currentListenerHash == listenerHash && abilityType == 1) {
                                    reportLog(4);
                                }
                                ApiResult result = ApiRequests.createHeartbeatRequest(getInstance().getApplicationContext(), jsonObject);
                                if (result.hasConstructError() || result.isBlocked(appContext)) {
                                    break;
                                }
                                dispatchResult(result);
                            } catch (Throwable e) {
                                // ignore
                            }
                            break;
                        case 40221:
                            try {
                                // Only the cache request is sent. Unlike 40211, nothing is cleared
                                // first.
                                JSONObject cachedJsonRequest = new JSONObject();
                                cachedJsonRequest.putOpt(ConstantKeys.ParamKey.APP_KEY.getKey(), appKey);
                                ApiResult resultRequest = ApiRequests.createCacheRequest(cachedJsonRequest, appContext);
                                if (resultRequest.hasConstructError() || resultRequest.isBlocked(appContext)) {
                                    break;
                                }
                                dispatchResult(resultRequest);
                            } catch (JSONException e) {
                                Logger.reportMethodError(10003, 3, "", e);
                            }
                            break;
                    }
                }
            }
        };
        // 创建广播过滤器
        IntentFilter filter = new IntentFilter();
        // Only MAIN_ACTION is received. LOGIN_ACTION broadcasts sent by this class are meant for
        // the authorization page.
        filter.addAction("cc.linkedme.linkaccount.MAIN_ACTION");
        // 注册本地广播
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, filter);
    }

    /**
     * OPPO 机型在 WiFi 开启时尝试断开 WiFi 以使用移动网络
     *
     * @return 是否可以立即预取号
     */
    private boolean checkCellularReady() {
        // Any exception counts as ready, so the prefetch is never held up by a failure in this
        // check.
        try {
            // Applies only to the manufacturer named in this check. Every other device returns
            // true at once.
            if ("oppo".equalsIgnoreCase(Build.MANUFACTURER)) {
                ConfigStore configStore = ConfigStore.getInstance(appContext);
                boolean wifiEnabled = DeviceInfo.getInstance(appContext).isWifiEnabled();
                // Wi-Fi is dropped only when it is on, mobile data is on, the switch has not yet
                // succeeded and CHANGE_WIFI_STATE is granted. The probe thread marks the switch
                // done on the main thread after an HTTP 200, and always calls reassociate to bring
                // Wi-Fi back.
                if (wifiEnabled && OperatorUtils.isMobileDataEnabled(appContext) && !configStore.isCellularSwitched() && appContext
                        .checkCallingOrSelfPermission("android.permission.CHANGE_WIFI_STATE") == PackageManager.PERMISSION_GRANTED) {
                    final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    wifiManager.disconnect();
                    (new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpURLConnection connection = null;
                            try {
                                URL url = new URL(System.getProperty("linkaccount.probe", "https://connect-check.example/"));
                                connection = (HttpURLConnection) url.openConnection();
                                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ConfigStore.getInstance(appContext).setCellularSwitched(true);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                Logger.printException(e);
                            } finally {
                                if (connection != null) {
                                    connection.disconnect();
                                }
                                wifiManager.reassociate();
                            }
                        }
                    })).start();
                }
                // Equal to !(wifiEnabled && !switched), computed right after the probe thread
                // starts. For example, Wi-Fi on and not yet switched gives false (retry in 5 s),
                // and Wi-Fi off gives true. 40215 can also set the switched flag.
                return wifiEnabled && !configStore.isCellularSwitched() ? false : true;
            }
        } catch (Exception e) {
            Logger.printException(e);
        }
        return true;
    }

    /**
     * 开启详细日志模式
     */
    public void setDebug(boolean enabled) {
        // Turns on detailed logging both in this SDK's Logger and in AuthnHelper.
        Logger.setDebug(enabled);
        AuthnHelper.setDebugMode(enabled);
    }

    /**
     * 获取该sdk的版本号
     */
    public String getVersion() {
        return SDK_VERSION;
    }

    public void setTokenResultListener(TokenResultListener listener) {
        tokenListener = listener;
    }

    /**
     * 释放网络请求相关资源
     */
    public void destroy() {
        // Releases only the NetworkCallbackManager. The singleton, worker thread and broadcast
        // receiver stay in place.
        NetworkCallbackManager.getInstance(getApplicationContext()).release();
    }

    /**
     * 预取号成功后用脱敏号码获取 AccurateId
     */
    public void getAccurateId(final AccurateResultListener accurateListener) {
        // The wrapper replaces any listener set before, and it stays in place for all later calls.
        // Success callbacks with a code other than 0 are ignored.
        setTokenResultListener(new TokenResultListener() {
            @Override
            public void onSuccess(int code, TokenResult tokenResult, String token) {
                if (code == 0) {
                    try {
                        JSONObject cachedAccurateJson = new JSONObject();
                        cachedAccurateJson.putOpt(ConstantKeys.ParamKey.APP_KEY.getKey(), appKey);
                        // 脱敏手机号
                        cachedAccurateJson.putOpt(ConstantKeys.ParamKey.INSENSITIVE_NUMBER.getKey(), tokenResult.getMobile());

                        ConfigStore configStore = ConfigStore.getInstance(appContext);
                        String oaid = configStore.getOaid();
                        // Sends whatever OAID ConfigStore holds, so the value depends on whether
                        // the constructor's lookup was enabled and has finished.
                        cachedAccurateJson.putOpt(ConstantKeys.ParamKey.OAID.getKey(), oaid);

                        AccurateIdRequest resultAccurate = ApiRequests.createAccurateIdRequest(appContext, cachedAccurateJson);
                        // Attaching accurateListener lets the request's own response handling
                        // report the ID. This method reports only errors found while building the
                        // request.
                        resultAccurate.setListener(accurateListener);

                        if (resultAccurate.hasConstructError() || resultAccurate.isBlocked(appContext)) {
                            if (accurateListener != null) {
                                accurateListener.accurateId("", "网络连接错误");
                            }
                            return;
                        }
                        dispatchResult(resultAccurate);
                    } catch (Exception e) {
                        if (accurateListener != null) {
                            accurateListener.accurateId("", "Json解析异常");
                        }
                    }

                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                if (accurateListener != null) {
                    accurateListener.accurateId("", errorMsg);
                }
            }
        });
        // 3000 ms falls inside the middle band of limitTimeout, so the prefetch actually runs with
        // 5000 ms.
        preLogin(3 * 1000);
    }

    /**
     * 设置是否使用默认授权页
     *
     * @param useDefaultActivity 是否使用默认Activity
     */
    public void useDefaultAuthActivity(boolean useDefaultActivity) {
        // Only written to ConfigStore here. The choice of page in getLoginToken reads
        // isDirectLoginEnabled and isAuthActivityForced.
        ConfigStore.getInstance(appContext).setUseDefaultAuthActivity(useDefaultActivity);
    }

    /**
     * <h2>关闭授权页方法</h2>
     */
    public void quitAuthActivity() {
        // 40202 goes on LOGIN_ACTION, so only the authorization page acts on it.
        Intent intent = new Intent();
        intent.setAction("cc.linkedme.linkaccount.LOGIN_ACTION");
        intent.putExtra("code", 40202);
        LocalBroadcastManager.getInstance(getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 把当前预取号结果发送给授权页
     */
    public void invalidAuthActivity() {
        // prefetchResult must be non-null. The 40201 branch calls this only after checking that.
        Intent intent = new Intent();
        intent.setAction("cc.linkedme.linkaccount.LOGIN_ACTION");
        intent.putExtra("mobile", prefetchResult.getMobile());
        intent.putExtra("operatorType", prefetchResult.getOperatorType());
        intent.putExtra("code", 40218);
        LocalBroadcastManager.getInstance(getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * With operatorType 0, no case matches and false is returned, so callers fall through to their
     * own unknown-operator handling. A banned operator gets errorCode and abilityType from the
     * caller, plus the operator type.
     */
    private boolean isOperatorBanned(int errorCode, int abilityType) {
        ConfigStore configStore = ConfigStore.getInstance(appContext);
        // Each operator is checked against its own switch only.
        switch (operatorType) {
            case 1:
                if (configStore.isDalCm()) {
                    Logger.info("该应用移动运营商已被禁用，请联系商务同学～");
                    ResultDispatcher.notifyFailure(errorCode, abilityType, tokenListener,
                            "该应用移动运营商已被禁用，请联系商务同学～", operatorType);
                    return true;
                }
                break;
            case 2:
                if (configStore.isDalCu()) {
                    Logger.info("该应用联通运营商已被禁用，请联系商务同学～");
                    ResultDispatcher.notifyFailure(errorCode, abilityType, tokenListener,
                            "该应用联通运营商已被禁用，请联系商务同学～", operatorType);
                    return true;
                }
                break;
            case 3:
                if (configStore.isDalCt()) {
                    Logger.info("该应用电信运营商已被禁用，请联系商务同学～");
                    ResultDispatcher.notifyFailure(errorCode, abilityType, tokenListener,
                            "该应用电信运营商已被禁用，请联系商务同学～", operatorType);
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * 获取当次登录授权页样式配置
     *
     * @return 样式配置
     */
    public AuthUIConfig getAuthUIConfig() {
        // Built on first request with builder defaults and then kept for later calls.
        if (authUiConfig == null) {
            authUiConfig = new AuthUIConfig.Builder().create();
        }
        return authUiConfig;
    }

    /**
     * 设置 sim 卡状态改变之后 经过 n ms 后获取 sim 卡的信息
     */
    public void setSimCardChangedExpire(int expire) {
        // Milliseconds. It is read only in the worker's cellular callback, for SIM-state-check
        // requests.
        this.simCardChangedExpire = expire;
    }

    /**
     * 注册Activity生命周期
     *
     * @param application Application
     */
    private void registerLifecycleCallbacks(Application application) {
        try {
            // Any NoSuchMethodError or NoClassDefFoundError leaves the flag false instead of
            // crashing the constructor.
            Application.ActivityLifecycleCallbacks callbacks = new ActivityWatcher();
            application.unregisterActivityLifecycleCallbacks(callbacks);
            application.registerActivityLifecycleCallbacks(callbacks);
            lifecycleRegistered = true;
        } catch (NoSuchMethodError | NoClassDefFoundError ignore) {
            // 当前系统不支持生命周期回调
            lifecycleRegistered = false;
        }
    }

    /**
     * 超时小于 2 秒时取 2 秒，大于 8 秒时取 8 秒，其余取 5 秒
     */
    private int limitTimeout(int timeoutMillis) {
        // Both bounds are strict: exactly 2000 and exactly 8000 give 5000, just like 4000 does.
        if (timeoutMillis < 2 * 1000) {
            return 2 * 1000;
        }
        if (timeoutMillis > 8 * 1000) {
            return 8 * 1000;
        }
        return 5 * 1000;
    }

    /**
     * 获取 LinkAccount 唯一实例
     *
     * @return 唯一实例
     */
    public static LinkAccount getInstance() {
        // Reports error 10001 but still returns null, so callers must check the result.
        if (instance == null) {
            Logger.reportError(10001, "", null);
        }
        return instance;
    }

    /**
     * 初始化联动账号授权体系
     *
     * @param context 上下文
     * @param key     Key
     * @return LinkAccount
     */
    public static LinkAccount getInstance(final Context context, String key) {
        // An empty key returns null with error 10003 and leaves any existing singleton untouched.
        if (TextUtils.isEmpty(key)) {
            Logger.reportMethodError(10003, 3, "LinkAccount Key 不可为空", null);
            return null;
        }
        // Double-checked locking. Only the first successful call builds the object, and the key of
        // any later call is ignored.
        if (instance == null) {
            synchronized (LinkAccount.class) {
                if (instance == null) {
                    instance = createInstance(context, key);
                }
            }
        }
        // Each call replaces appContext with the application context. Helpers and handlers already
        // built keep the context they were created with.
        instance.appContext = context.getApplicationContext();
        return instance;
    }

    /**
     * 初始化联动账号授权体系
     *
     * @param context 上下文
     * @param key     Key
     * @return LinkAccount
     */
    public static LinkAccount createInstance(Context context, String key) {
        // Builds a new object each time and does not store it in instance. Each object starts its
        // own worker thread, probe thread and broadcast receiver.
        return new LinkAccount(context.getApplicationContext(), key);
    }

    /**
     * 获取实例信息
     *
     * @return LinkAccount
     */
    public static LinkAccount peekInstance() {
        // Returns the singleton or null without reporting error 10001.
        return instance;
    }
}
