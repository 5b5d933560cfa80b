/*
 * Drives each of the three carrier helpers through two SIMs that should make it fail, and calls
 * all three abilities on each. Results are read one by one in call order, so each call must
 * produce exactly one result. The broadcasts gathered over the whole run are checked once at the
 * end.
 */
package cc.selvozo.linkaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cc.selvozo.linkaccount.core.CmccAuthManager;
import cc.selvozo.linkaccount.core.TelecomAuthManager;
import cc.selvozo.linkaccount.core.UnicomAuthClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The carrier helpers' failure path: a SIM of another carrier, or one without a number, fails each call. */
@RunWith(RobolectricTestRunner.class)
public class CarrierHelpersTest extends SdkTestBase {

    @Test
    public void eachCallFailsWithItsAbilityWhenTheSimIsNotTheCarriers() {
        awaitConfig();
        // {own SIM, another carrier's SIM}
        String[][] sims = {{"46000", "46001"}, {"46006", "46011"}, {"46003", "46002"}};
        int count = 0;
        for (int k = 0; k < 3; k++) {
            // Two failing setups per carrier: first another carrier's SIM with a number, then the
            // carrier's own SIM with an empty number.
            String[][] bad = {{sims[k][1], "13912345678"}, {sims[k][0], ""}};
            for (String[] sim : bad) {
                sim(sim[0], sim[1]);
                for (int ability = 0; ability < 3; ability++) {
                    call(k, ability);
                    // count runs across 3 carriers × 2 SIMs × 3 abilities, so results 1 to 18 are
                    // read in call order. A missing or extra result would shift every later index.
                    Object[] r = result(++count);
                    // The first slot must equal the ability that was called, and the second must
                    // be a String message rather than a TokenResult.
                    assertEquals(sim[0] + " call " + ability, ability, r[0]);
                    assertTrue(r[1] instanceof String);
                }
            }
        }
        // A failed pre-fetch ends the pre-fetch (40215) and reports the failure (40220).
        assertTrue(broadcasts.contains(40215));
        assertTrue(broadcasts.contains(40220));
        // 40201, which LinkAccountTest sees after successful pre-logins, must not appear here.
        assertTrue(!broadcasts.contains(40201));
    }

    /** ability 0: preLogin, 1: loginAuth, 2: getMobileCode of carrier k (0 China Mobile, 1 Unicom, 2 Telecom). */
    private void call(int k, int ability) {
        // k picks the helper singleton and ability picks the method.
        if (k == 0) {
            CmccAuthManager cm = CmccAuthManager.getInstance(app);
            if (ability == 0) {
                cm.preLogin(listener, 5000);
            } else if (ability == 1) {
                cm.loginAuth(listener);
            } else {
                cm.getMobileCode(listener);
            }
        } else if (k == 1) {
            UnicomAuthClient cu = UnicomAuthClient.getInstance(app);
            if (ability == 0) {
                cu.preLogin(listener, 5000);
            } else if (ability == 1) {
                // Unicom's loginAuth takes a String before the listener, passed empty here.
                cu.loginAuth("", listener, 5000);
            } else {
                cu.getMobileCode(listener, 5000);
            }
        } else {
            TelecomAuthManager ct = TelecomAuthManager.getInstance(app);
            if (ability == 0) {
                ct.preLogin(listener, 5000);
            } else if (ability == 1) {
                ct.loginAuth(listener, 5000);
            } else {
                ct.getMobileCode(listener, 5000);
            }
        }
    }
}
