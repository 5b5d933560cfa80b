/*
 * Checks rules that LinkAccount's jobs depend on: timeout normalising, how a disabled carrier
 * fails, how ResultDispatcher turns each carrier's raw answer into a token or an error code
 * without the number, that an init held for the network is sent once, when a pending login is
 * replayed, and how ConfigStore persists values. Each test reads callback results by order index,
 * so an extra or missing result shifts every later index.
 */
package cc.selvozo.linkaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import cc.selvozo.linkaccount.callback.TokenResult;
import cc.selvozo.linkaccount.core.ResultDispatcher;
import cc.selvozo.linkaccount.device.DigestUtil;
import cc.selvozo.linkaccount.prefs.ConfigStore;

import com.dranera.grt.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class LinkAccountRulesTest extends SdkTestBase {

    @Test
    public void timeoutIsClampedTo2And8SecondsAndOtherwise5() {
        awaitConfig();
        sim("46000", "13800138000");
        // Each pair is {requested, expected} in milliseconds. 1500 rises to 2000 and 9000 falls to
        // 8000, while 3000 and 8000, both inside the range, become 5000.
        int[][] cases = {{1500, 2000}, {3000, 5000}, {8000, 5000}, {9000, 8000}};
        for (int k = 0; k < cases.length; k++) {
            linkAccount.preLogin(cases[k][0]);
            assertEquals(cases[k][1], linkAccount.timeoutMillis);
            // Consumes each preLogin's result so that the k-th result belongs to the k-th call.
            result(k + 1);
        }
    }

    @Test
    public void aDisabledOperatorFailsItsCallsOnly() {
        awaitConfig();
        // Marks carrier CU as disabled in the stored config.
        ConfigStore.getInstance(app).setDalCu(true);
        sim("46001", "18600001234");
        linkAccount.preLogin(5000);
        Object[] r = result(1);
        assertEquals(0, r[0]);
        // Slot 0 is the preLogin ability, and the message starts with error code 10005.
        assertTrue(((String) r[1]).startsWith("10005") && ((String) r[1]).contains("禁用"));

        // China Mobile's check does not run on into China Unicom's.
        sim("46000", "13800138000");
        linkAccount.preLogin(5000);
        // Result 2 being a TokenResult with operatorType CM is the check.
        assertEquals("CM", ((TokenResult) result(2)[1]).operatorType);
    }

    @Test
    public void dispatcherParsesEachCarriersSuccessAndFailure() {
        awaitConfig();
        // A token result is reported with the prefetched number, so one is fetched first.
        sim("46000", "13800138000");
        linkAccount.preLogin(5000);
        result(1);
        // For example, the first row is CM with result code 103000 and token tk; with suffix s,
        // that gives accessToken tk#s and an empty gwAuth.
        String[][] cases = {
            // operatorType, abilityType, result, expected accessToken / gwAuth or error code
            {"1", "1", "{\"resultCode\":\"103000\",\"token\":\"tk\"}", "tk#s", ""},
            {"1", "0", "{\"resultCode\":\"200023\"}", "10005", null},
            {"2", "1", "{\"resultCode\":\"0\",\"resultData\":\"{\\\"accessCode\\\":\\\"ac\\\"}\"}", "ac#s", ""},
            {"2", "1", "{\"resultCode\":\"0\",\"resultData\":\"{}\"}", "10006", null},
            {"3", "2", "{\"result\":\"0\",\"data\":\"{\\\"accessCode\\\":\\\"c\\\",\\\"gwAuth\\\":\\\"g\\\",\\\"number\\\":\\\"133****1234\\\"}\"}", "c#s", "g"},
            {"3", "1", "{\"result\":\"-8\"}", "10006", null},
            {"3", "0", "not json", "10009", null},
        };
        for (int k = 0; k < cases.length; k++) {
            String[] c = cases[k];
            // s is the suffix the dispatcher appends after '#' to each access token, as the tk#s
            // and ac#s rows show.
            ResultDispatcher.handleOperatorResult("s", Integer.parseInt(c[0]), Integer.parseInt(c[1]), c[2], listener);
            Object[] r = result(k + 2);
            assertEquals(Integer.parseInt(c[1]), r[0]);
            // Failure rows check only the message prefix: an empty CU resultData and a CT result
            // of -8 both give 10006, and unparsable text gives 10009.
            if (c[4] == null) {
                assertTrue(c[3], ((String) r[1]).startsWith(c[3]));
            } else {
                TokenResult t = (TokenResult) r[1];
                // Operator types 1, 2 and 3 index this array to give CM, CU and CT; index 0 is
                // never used.
                assertEquals(new String[] {"", "CM", "CU", "CT"}[Integer.parseInt(c[0])], t.operatorType);
                assertEquals(c[3], t.accessToken);
                assertEquals(c[4], t.gwAuth);
                // The result handed on has no number, not even inside the nested data string.
                assertFalse((String) r[2], ((String) r[2]).contains("1234"));
            }
        }
    }

    @Test
    public void aRequestHeldForTheNetworkIsSentOnce() throws Exception {
        // Waits for the first instance's init so that its request is counted before the second
        // instance starts.
        await(() -> received("/account/get").size() == 1);
        // Created with no active network, the SDK holds its init until its probe reaches the server.
        resetSingletons();
        // With no active network, the new instance cannot send its init right away.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        linkAccount = LinkAccount.getInstance(app, app.getString(R.string.link_account_key));
        await(() -> linkAccount.networkConnected);
        // Advances the main looper by 7 seconds so that delayed work for the held request can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        await(() -> received("/account/get").size() > 1);
        // Gives a duplicate send one more second to show up before counting.
        Thread.sleep(1000);
        // One request from the first instance and exactly one from the held init.
        assertEquals(2, received("/account/get").size());
    }

    @Test
    public void aPendingLoginReplaysOnlyAfterASuccessfulPrefetch() {
        awaitConfig();
        // Unknown operator: the prefetch started for the login fails and the login is dropped.
        sim("", null);
        linkAccount.getLoginToken(5000);
        assertTrue(linkAccount.loginPending);
        // Runs the main looper for 5 seconds, the timeout passed above, so the failed prefetch and
        // the dropped login settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(((String) result(1)[1]).startsWith("10005"));
        assertFalse(linkAccount.loginPending);

        sim("46001", "18600001234");
        linkAccount.preLogin(5000);
        // With the CU SIM the prefetch succeeds and reports ability 0.
        assertEquals(0, result(2)[0]);
        await(() -> !linkAccount.preLoginInProgress);
        // 40206 must not follow, since the earlier login was dropped rather than kept for this
        // prefetch.
        assertFalse(broadcasts.contains(40206));

        // While a prefetch runs, a login waits for its 40215 and then completes.
        linkAccount.preLogin(5000);
        linkAccount.getLoginToken(5000);
        assertTrue(linkAccount.loginPending);
        // Result 3 belongs to the second prefetch and result 4 to the login, whose ability slot is
        // 1.
        assertEquals(1, result(4)[0]);
    }

    @Test
    public void configStoreKeepsValuesEncryptedUnderHashedKeys() {
        // Values are saved in the shared preferences under the md5 of their key name, transformed,
        // so the raw entry is neither empty nor the plain app id.
        ConfigStore store = ConfigStore.getInstance(app);
        store.setCmAppId("300012345678");
        store.setDalCu(true);
        store.setLoginFlag(true);
        String raw = app.getSharedPreferences(ConfigStore.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(DigestUtil.md5(ConfigStore.CM_APP_ID_KEY), "");
        assertNotEquals("", raw);
        assertNotEquals("300012345678", raw);

        // Clearing the singleton forces the next getInstance to read back from the preferences.
        ConfigStore.instance = null;
        ConfigStore again = ConfigStore.getInstance(app);
        assertEquals("300012345678", again.getCmAppId());
        assertTrue(again.isDalCu());
        // isDalCm was never set, so it reads false.
        assertFalse(again.isDalCm());
        // An operator's rejection (login flag) makes the next config check refresh.
        assertTrue(again.isConfigRefreshRequired());
    }
}
