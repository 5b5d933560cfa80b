/*
 * Exercises each public LinkAccount job with simulated SIMs, checking both the callbacks and the
 * requests the test servers received. The jobs covered are init and config storage, preLogin's
 * masked numbers, direct getLoginToken with its token report, getMobileCode, getAccurateId, and
 * the LoginAuthActivity flow. The three SIMS rows let one job be checked for carriers CM, CU and
 * CT in turn. Results are read by order index, so each test counts the results its earlier calls
 * produced before reading its own.
 */
package cc.selvozo.linkaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cc.selvozo.linkaccount.callback.TokenResult;
import cc.selvozo.linkaccount.core.AccessCodeEntry;
import cc.selvozo.linkaccount.core.PrivacyDialog;
import cc.selvozo.linkaccount.prefs.ConfigStore;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.CarrierTokens;

/** The public jobs of LinkAccount, one test each. */
@RunWith(RobolectricTestRunner.class)
public class LinkAccountTest extends SdkTestBase {
    /**
     * Each row is {SIM operator code, full number, expected operatorType}, and the operator type
     * number of row k is k + 1.
     */
    static final String[][] SIMS = {{"46000", "13800138000", "CM"}, {"46001", "18600001234", "CU"}, {"46003", "18900005678", "CT"}};

    @Test
    public void initSendsInitAndConfigAndStoresTheConfig() {
        String key = linkAccount.getAppKey();
        awaitConfig();
        // The init request must have carried the instance's app key.
        assertEquals(key, received("/account/get").get(0).get("app_key"));
        assertFalse(received("/sdk/config/get").isEmpty());
        ConfigStore store = ConfigStore.getInstance(app);
        assertEquals(key, store.getAppKey());
        assertFalse(store.getSign().isEmpty() || store.getPackageSign().isEmpty() || store.getIccid().isEmpty());
        // The config from the test servers gives ids with these prefixes for CM, CU and CT.
        assertTrue(store.getCmAppId().startsWith("300") && store.getCuClientId().startsWith("99") && store.getCtAppId().startsWith("8"));
        assertTrue(store.isDirectLoginEnabled() && store.shouldReturnMobile() && store.isEncryptEnabled() && store.isLogReportEnabled());
        assertFalse(store.isAuthActivityForced() || store.isDalCm() || store.isDalCu() || store.isDalCt());

        // With the config complete, a further config check only broadcasts 40210.
        int requests = received("/sdk/config/get").size();
        broadcasts.clear();
        // Broadcasting 40221 on the SDK's local action asks for a config check.
        Intent recheck = new Intent("cc.linkedme.linkaccount.MAIN_ACTION").putExtra("code", 40221);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app).sendBroadcast(recheck);
        await(() -> broadcasts.contains(40210));
        // No new config request may be sent.
        assertEquals(requests, received("/sdk/config/get").size());

        // An empty app key yields no instance.
        assertNull(LinkAccount.getInstance(app, ""));
    }

    @Test
    public void preLoginGivesEachCarriersMaskedNumber() {
        awaitConfig();
        for (int k = 0; k < SIMS.length; k++) {
            sim(SIMS[k][0], SIMS[k][1]);
            broadcasts.clear();
            linkAccount.preLogin(5000);
            // Each preLogin yields one result, so the result of the k-th call is result k + 1.
            Object[] r = result(k + 1);
            assertEquals(0, r[0]);
            TokenResult t = (TokenResult) r[1];
            assertEquals(SIMS[k][2], t.operatorType);
            // Masks digits 4 to 7: 13800138000 becomes 138 + **** + 8000, that is 138****8000.
            assertEquals(SIMS[k][1].substring(0, 3) + "****" + SIMS[k][1].substring(7), t.getMobile());
            await(() -> broadcasts.contains(40215));
            assertTrue(broadcasts.contains(40201));
            // prefetchResult keeps the latest carrier as 1, 2 or 3.
            assertEquals(k + 1, linkAccount.prefetchResult.getOperatorType());
        }
        // A usage log went out for the calls.
        await(() -> !received("/sdk/log/biz/report").isEmpty());
    }

    @Test
    public void getLoginTokenLogsInDirectlyAndReportsTheToken() {
        awaitConfig();
        for (int k = 0; k < SIMS.length; k++) {
            sim(SIMS[k][0], SIMS[k][1]);
            int before = results.size();
            if (k > 0) {
                // A new SIM needs a new prefetch; the first login starts its own and resumes on 40215.
                linkAccount.preLogin(5000);
                result(before + 1);
                before++;
            }
            linkAccount.getLoginToken(5000);
            // For k == 0 the login's own prefetch reports first, so the login result is before +
            // 2. Later rounds already consumed their explicit preLogin above.
            Object[] r = result(before + (k == 0 ? 2 : 1));
            assertEquals(1, r[0]);
            TokenResult t = (TokenResult) r[1];
            assertEquals(SIMS[k][2], t.operatorType);
            // Each token ends with '#' and the stored app id of its carrier.
            assertTrue(t.accessToken.endsWith("#" + appId(k)));
            // CarrierTokens.number reads the full number back out of the token, tying the token to
            // this SIM.
            assertEquals(SIMS[k][1], CarrierTokens.number(t.accessToken));
            // Only the CT round, k == 2, gets a non-empty gwAuth.
            assertEquals(k == 2, !t.gwAuth.isEmpty());
            // Copied to a final local for use in the lambda.
            final int reports = k + 1;
            // One /phone/safe/token report per login, carrying the token and the full number.
            await(() -> received("/phone/safe/token").size() == reports);
            Map<String, Object> report = received("/phone/safe/token").get(k);
            assertEquals(t.accessToken, report.get("accessToken"));
            assertEquals(SIMS[k][1], report.get("number"));
        }
    }

    /**
     * App id expected as the token suffix for carrier k.
     */
    private String appId(int k) {
        ConfigStore store = ConfigStore.getInstance(app);
        return k == 0 ? store.getCmAppId() : k == 1 ? store.getCuClientId() : store.getCtAppId();
    }

    @Test
    public void getMobileCodeNeedsAPrefetch() {
        awaitConfig();
        sim("46000", "13800138000");
        linkAccount.getMobileCode(5000);
        // Without a prefetch, ability 2 fails with code 10011.
        Object[] r = result(1);
        assertEquals(2, r[0]);
        assertTrue(((String) r[1]).startsWith("10011"));

        linkAccount.preLogin(5000);
        result(2);
        linkAccount.getMobileCode(5000);
        r = result(3);
        assertEquals(2, r[0]);
        // After a prefetch, the same call returns a token carrying the full number.
        assertEquals("13800138000", CarrierTokens.number(((TokenResult) r[1]).accessToken));
    }

    @Test
    public void getAccurateIdAnswersTheIdOrTheError() {
        awaitConfig();
        sim("46001", "18600001234");
        AtomicReference<String[]> answer = new AtomicReference<>();
        linkAccount.getAccurateId((id, msg) -> answer.set(new String[] {id, msg}));
        await(() -> answer.get() != null);
        // A successful answer is a 32-character id, and the request sent the masked number.
        assertEquals(32, answer.get()[0].length());
        assertEquals("186****1234", received("/accurate/info").get(0).get("insensitive_number"));

        // No SIM: the prefetch fails and the listener gets its message.
        sim("", null);
        answer.set(null);
        linkAccount.getAccurateId((id, msg) -> answer.set(new String[] {id, msg}));
        // Runs the main looper for 5 seconds, the timeout the prefetch uses, so its failure
        // reaches the listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> answer.get() != null);
        // On failure the id is empty and the message carries code 10005.
        assertEquals("", answer.get()[0]);
        assertTrue(answer.get()[1].startsWith("10005"));
    }

    @Test
    public void authPageShowsTheNumberAndIsControlledByLinkAccount() {
        awaitConfig();
        // Forcing the auth activity makes getLoginToken open LoginAuthActivity instead of logging
        // in directly.
        ConfigStore.getInstance(app).setAuthActivityForced(true);
        // The privacy link is built from the grt.web system property.
        linkAccount.setAuthUIConfig(new AuthUIConfig.Builder().setPrivacy("用户协议", System.getProperty("grt.web") + "/grxt-yh.html").create());
        sim("46003", "18900005678");
        linkAccount.preLogin(5000);
        result(1);
        linkAccount.getLoginToken(5000);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginAuthActivity.class.getName(), started.getComponent().getClassName());

        // Builds the page from the same intent the SDK started.
        ActivityController<LoginAuthActivity> controller = Robolectric.buildActivity(LoginAuthActivity.class, started).setup();
        LoginAuthActivity page = controller.get();
        assertEquals("189****5678", page.numberView.getText().toString());
        assertTrue(page.privacyView.getText().toString().contains("用户协议"));

        // A new prefetch result reaches the page (40218).
        AccessCodeEntry entry = new AccessCodeEntry();
        // A masked number different from the page's current one, so the refresh can be seen.
        entry.setMobile("189****0000");
        entry.setOperatorType(3);
        linkAccount.prefetchResult = entry;
        linkAccount.invalidAuthActivity();
        await(() -> page.numberView.getText().toString().equals("189****0000"));

        // Tapping the privacy text opens a PrivacyDialog.
        page.privacyView.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // The privacy box is checked before login; the click then shows the loading view and
        // delivers a login token result with ability 1.
        page.privacyCheck.setChecked(true);
        page.findViewById(R.id.lkme_auth_login).performClick();
        assertEquals(View.VISIBLE, page.loadingView.getVisibility());
        Object[] r = result(2);
        assertEquals(1, r[0]);
        // The loading view stays until LinkAccount closes it.
        linkAccount.closeLoadingView();
        await(() -> page.loadingView.getVisibility() == View.GONE);
        // quitAuthActivity finishes the page.
        linkAccount.quitAuthActivity();
        await(page::isFinishing);

        // useDefaultAuthActivity drops the app's style config.
        linkAccount.useDefaultAuthActivity(true);
        // Rebuilt from the same intent after useDefaultAuthActivity(true), the page shows the
        // default privacy wording instead of the app's.
        LoginAuthActivity plain = Robolectric.buildActivity(LoginAuthActivity.class, started).setup().get();
        assertTrue(((TextView) plain.findViewById(R.id.lkme_auth_privacy)).getText().toString().contains("天翼"));
    }
}
