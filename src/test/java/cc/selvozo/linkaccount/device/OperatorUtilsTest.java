/*
 * Checks OperatorUtils against Robolectric's TelephonyManager and ConnectivityManager shadows: the
 * operator type derived from the SIM operator code, the four network permissions it requires, and
 * whether an active network exists.
 */
package cc.selvozo.linkaccount.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device checks the SDK runs before a carrier call: the operator from the SIM, the permissions, the network. */
@RunWith(RobolectricTestRunner.class)
public class OperatorUtilsTest {

    @Test
    public void operatorTypeComesFromTheSimsMccMnc() {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Each row is an operator code and its expected type; the unlisted code 46020, a
        // non-Chinese code and an empty code all give 0.
        String[][] sims = {
                {"46000", "1"}, {"46002", "1"}, {"46004", "1"}, {"46007", "1"}, {"46008", "1"},
                {"46001", "2"}, {"46006", "2"}, {"46009", "2"},
                {"46003", "3"}, {"46005", "3"}, {"46011", "3"},
                {"46020", "0"}, {"310260", "0"}, {"", "0"}};
        for (String[] sim : sims) {
            shadowOf(tm).setSimOperator(sim[0]);
            // The operator code is the assertion message, so a failure names its row.
            assertEquals(sim[0], Integer.parseInt(sim[1]), OperatorUtils.getOperatorType(app));
        }
    }

    @Test
    public void eachNetworkPermissionAndAConnectionAreNeeded() {
        Application app = RuntimeEnvironment.getApplication();
        String[] needed = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_NETWORK_STATE};
        shadowOf(app).grantPermissions(needed);
        assertTrue(OperatorUtils.hasPermission(app));
        // Denies one permission at a time and then grants it back, so each pass shows that this
        // permission alone makes hasPermission false.
        for (String permission : needed) {
            shadowOf(app).denyPermissions(permission);
            assertFalse(permission, OperatorUtils.hasPermission(app));
            shadowOf(app).grantPermissions(permission);
        }

        // Robolectric's ConnectivityManager starts with an active network; clearing it must turn
        // isNetworkAvailable false.
        assertTrue(OperatorUtils.isNetworkAvailable(app));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(OperatorUtils.isNetworkAvailable(app));
    }
}
