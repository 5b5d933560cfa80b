/*
 * Sets up each Robolectric test of the SDK. A class-wide stub server is started once. Before every
 * test, the process-wide singletons are dropped, the phone and network permissions are granted,
 * the server's record of received requests is emptied, and a fresh LinkAccount is built with the
 * app's key. Listener callbacks land in results and local broadcast codes land in broadcasts; both
 * are copy-on-write lists because the SDK may call back from other threads. Tests then poll with
 * await, which runs the main looper between checks, and read requests back by path through
 * received.
 */
package cc.selvozo.linkaccount;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cc.selvozo.linkaccount.callback.TokenResult;
import cc.selvozo.linkaccount.callback.TokenResultListener;
import cc.selvozo.linkaccount.prefs.ConfigStore;

import com.dranera.grt.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import stubs.server.SdkApi;
import stubs.server.StubServer;

/** LinkAccount as the app creates it (its Application and key), against the stub SDK server and carrier stand-ins. */
public abstract class SdkTestBase {
    static StubServer server;

    Application app;
    LinkAccount linkAccount;
    final List<Object[]> results = new CopyOnWriteArrayList<>();
    final List<Integer> broadcasts = new CopyOnWriteArrayList<>();

    final TokenResultListener listener = new TokenResultListener() {
        @Override
        public void onSuccess(int code, TokenResult result, String originResult) {
            results.add(new Object[] {code, result, originResult});
        }

        @Override
        public void onFailed(int code, String errorMsg) {
            results.add(new Object[] {code, errorMsg});
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.startForApp();
        // The probe property is whatever linkaccount.server holds once the server is up, with "/"
        // appended.
        System.setProperty("linkaccount.probe", System.getProperty("linkaccount.server") + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void createLinkAccount() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        // Singletons are dropped before getInstance so that it builds a LinkAccount for this
        // test's Application instead of returning a static one from an earlier test.
        resetSingletons();
        // Same lock that received takes, so clearing cannot interleave with a read of the list.
        synchronized (SdkApi.received) {
            SdkApi.received.clear();
        }
        linkAccount = LinkAccount.getInstance(app, app.getString(R.string.link_account_key));
        linkAccount.setTokenResultListener(listener);
        // This registers on the LocalBroadcastManager created after resetSingletons cleared
        // mInstance, so receivers registered by earlier tests are not on it.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without a code extra is recorded as -1.
                broadcasts.add(intent.getIntExtra("code", -1));
            }
        }, new IntentFilter("cc.linkedme.linkaccount.MAIN_ACTION"));
    }

    /**
     * The SDK and the carrier stand-ins keep process-wide singletons (and the app's context in them), which outlive a
     * Robolectric test; this drops them, as a new process would.
     */
    public static void resetSingletons() throws Exception {
        for (String c : new String[] {"cc.selvozo.linkaccount.LinkAccount", "cc.selvozo.linkaccount.prefs.ConfigStore",
                "cc.selvozo.linkaccount.core.CmccAuthManager", "cc.selvozo.linkaccount.core.UnicomAuthClient",
                "cc.selvozo.linkaccount.core.TelecomAuthManager", "cc.selvozo.linkaccount.device.NetworkCallbackManager",
                "cc.selvozo.linkaccount.device.DeviceInfo", "com.cmic.sso.sdk.auth.AuthnHelper",
                "com.cmic.sso.sdk.auth.a", "com.unicom.xiaowo.account.shield.UniAccountHelper",
                "cn.com.chinatelecom.account.api.CtAuth"}) {
            // Each listed class must declare a static field named instance; a missing class or
            // field throws, which fails the setup.
            clear(Class.forName(c), "instance");
        }
        // LocalBroadcastManager keeps its singleton in mInstance rather than instance.
        clear(LocalBroadcastManager.class, "mInstance");
    }

    private static void clear(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        // A null target is how reflection sets a static field.
        f.set(null, null);
    }

    /** Waits (running the main looper) for the init answer, then lets the 5 s pass and waits for the stored config. */
    void awaitConfig() {
        // The first wait passes once the stored IP has left its initial host value.
        await(() -> !ConfigStore.getInstance(app).getIp().equals("account.sdk-service.example"));
        // Advances the main looper's clock by 5 s, so posts delayed within that window run without
        // any real sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Then waits until a broadcast carrying code 40210 has been recorded.
        await(() -> broadcasts.contains(40210));
    }

    /**
     * Sets the SIM operator code and line number that TelephonyManager reports, e.g. "46000",
     * which OperatorUtilsTest maps to type 1.
     */
    void sim(String operator, String number) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator(operator);
        shadowOf(tm).setLine1Number(number);
    }

    /** Waits for the count-th listener result and returns it as {code, TokenResult or message, result handed on}. */
    Object[] result(int count) {
        // count is 1-based: result(1) waits for at least one callback and returns results.get(0).
        await(() -> results.size() >= count);
        return results.get(count - 1);
    }

    /**
     * Copies the matching entries under the lock, so the returned list stays stable while the
     * server keeps appending.
     */
    List<Map<String, Object>> received(String path) {
        List<Map<String, Object>> l = new ArrayList<>();
        synchronized (SdkApi.received) {
            for (Map<String, Object> r : SdkApi.received) {
                if (path.equals(r.get("path"))) {
                    l.add(r);
                }
            }
        }
        return l;
    }

    static void await(BooleanSupplier condition) {
        // The deadline is 10 s of wall-clock time; fail throws, which ends the loop there.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Idling runs callbacks posted to the main thread, which is how most conditions become
            // true; the 10 ms sleep gives background threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs whatever the change that met the condition posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
