/*
 * Drives the one-tap login end to end and checks where each case lands. startApp grants
 * permissions, sets the SIM, resets the singletons and reruns the application's onCreate, then
 * waits until ConfigStore holds an app id. tapPortrait opens the home tab, waits for its pre-login
 * to finish, taps the portrait and returns the intent the home screen started. logIn opens that
 * screen from the intent and presses its terms box and login button. Results are read from started
 * intents, the error fragment and UserInfo rows, and every screen goes into the static opened list
 * so closeActivities can tear it down.
 */
package com.dranera.grt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.dranera.grt.events.DTAccountLinkFailedTokenResultEvent;
import com.dranera.grt.service.LoginService;
import com.dranera.grt.store.DTAccountLinkInfoStore;
import com.dranera.grt.store.UserInfo;
import com.dranera.grt.store.UserInfoStore;
import com.dranera.grt.ui.login.RegisterAndLoginActivity;
import com.dranera.grt.ui.login.ThirdPartyLoginActivity;
import com.dranera.grt.ui.login.ThirdPartyLoginFragment;
import com.dranera.grt.ui.password.SetPasswordActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import cc.selvozo.linkaccount.SdkTestBase;
import cc.selvozo.linkaccount.prefs.ConfigStore;

/** The carrier one-tap login from the home tab, through the SDK, the app server and the store. */
@RunWith(RobolectricTestRunner.class)
public class OneTapLoginTest extends AppTestBase {
    /** Activities opened by a test, destroyed after it: a live one-tap screen stays subscribed to EventBus. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * setup() takes the activity through creation to a resumed, visible state, so the views can be
     * clicked at once; the controller is kept so the teardown can pause, stop and destroy it.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeActivities() {
        // Screens are taken down in the order they were opened, and the list is cleared so that a
        // mid-test call followed by the @After call never destroys a controller twice.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /**
     * Starts the app with the given SIM, as a new process would (the SDK and the carrier stand-ins keep
     * process-wide singletons across Robolectric tests), and waits for the SDK's config.
     */
    private Application startApp(String simOperator, String number) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.READ_PHONE_STATE);
        // The SIM and permissions are set before onCreate runs again, so the restarted app sees
        // this test's operator and number rather than the previous test's.
        sim(app, simOperator, number);
        SdkTestBase.resetSingletons();
        app.onCreate();
        // The SDK asks for its config 5 s after its init answer.
        long end = System.currentTimeMillis() + 10_000;
        // Each pass advances the main looper by one second of its clock and sleeps 50 ms of real
        // time so background threads can answer; about five passes cover the SDK's 5 s delay, and
        // the assertion fails with "no config" after 10 s of wall-clock time.
        while (TextUtils.isEmpty(ConfigStore.getInstance(app).getCmAppId())) {
            assertTrue("no config", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        return app;
    }

    private static void sim(Application app, String simOperator, String number) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator(simOperator);
        // A null number leaves the SIM without a line number; the failed-token test uses this to
        // remove the number after the pre-login has succeeded.
        shadowOf(tm).setLine1Number(number);
    }

    /** Opens the home tab, lets its pre-login end and taps the portrait; returns the screen it opened. */
    private static Intent tapPortrait() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        DTAccountLinkInfoStore store = DTAccountLinkInfoStore.getSharedInstance();
        // Only an explicit FALSE ends the wait, so a value that is still null because no pre-login
        // has been reported does not count as finished.
        waitFor(() -> Boolean.FALSE.equals(store.isDoingPreLogin().getValue()));
        // Without a number the tap starts another pre-login and waits for it.
        main.findViewById(R.id.home_portrait).performClick();
        // Peeking does not consume the intent; getNextStartedActivity then removes it, so a later
        // check starts from the next intent.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Ticks the terms and asks for the login token on the one-tap screen. */
    private static ThirdPartyLoginActivity logIn(Intent oneTap) {
        ThirdPartyLoginActivity login = open(ThirdPartyLoginActivity.class, oneTap);
        login.findViewById(R.id.third_login_tnc_checkbox).performClick();
        login.findViewById(R.id.third_party_login_button).performClick();
        return login;
    }

    /** The stored user of that name if active (Room refuses the main thread). */
    private static UserInfo activeUser(String name) throws Exception {
        UserInfo user = db(() -> UserInfoStore.getSharedInstance().db.userInfoDao().getUserByName(name));
        // Both a missing row and an inactive one give null, so assertNull covers a user who was
        // never stored as well as one who was logged out.
        return user != null && user.isActive ? user : null;
    }

    @Test
    public void newChinaMobileUserLogsInAndGoesOnToSetAPassword() throws Exception {
        startApp("46000", "13800138000");
        Intent oneTap = tapPortrait();
        assertEquals(ThirdPartyLoginActivity.class.getName(), oneTap.getComponent().getClassName());
        // The screen gets the masked number: from 13800138000 the first three and last four digits
        // are kept, giving 138****8000.
        assertEquals("138****8000", oneTap.getStringExtra(ThirdPartyLoginActivity.INTENT_EXTRA_PHONE_NUMBER));
        assertEquals(ThirdPartyLoginFragment.PROVIDER_CMCC, oneTap.getStringExtra(ThirdPartyLoginActivity.INTENT_EXTRA_PROVIDER));

        ThirdPartyLoginActivity login = logIn(oneTap);
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The next screen receives the full, unmasked number as ACCOUNT_NAME.
        assertEquals("13800138000", next.getStringExtra("ACCOUNT_NAME"));
        UserInfo user = activeUser("13800138000");
        assertNotNull(user);
        assertFalse(user.hasPasswordSet);
    }

    @Test
    public void knownUnicomAndTelecomUsersEndLoggedInOnTheHomeTab() throws Exception {
        // Each row holds the operator code, the line number and the provider constant that the
        // one-tap intent is expected to carry.
        String[][] sims = {{"46001", "18600001234", ThirdPartyLoginFragment.PROVIDER_CHINA_UNICOM},
            {"46003", "18900005678", ThirdPartyLoginFragment.PROVIDER_CTC}};
        for (String[] sim : sims) {
            AtomicBoolean registered = new AtomicBoolean();
            // The account is registered with a password first, which is why the stored user later
            // has hasPasswordSet and no set-password screen follows.
            LoginService.register(sim[1], "abc12345", (success, errmsg) -> registered.set(success));
            waitFor(registered::get);
            // startApp runs again for each row, so the second carrier starts with fresh singletons
            // and its own SIM.
            startApp(sim[0], sim[1]);
            Intent oneTap = tapPortrait();
            assertEquals(sim[2], oneTap.getStringExtra(ThirdPartyLoginActivity.INTENT_EXTRA_PROVIDER));

            // The server takes the token only with the carrier's type (2 Unicom, 1 Telecom with gwAuth).
            ThirdPartyLoginActivity login = logIn(oneTap);
            waitFor(login::isFinishing);
            // Unlike the new-user case, a finished login with no next intent means the user stays
            // on the home tab.
            assertNull(shadowOf(login).getNextStartedActivity());
            UserInfo user = activeUser(sim[1]);
            assertTrue(user.hasPasswordSet);
            MainActivity main = open(MainActivity.class, null);
            waitFor(() -> sim[1].equals(((TextView) main.findViewById(R.id.home_name)).getText().toString()));
            // Logged out again for the next carrier.
            user.isActive = false;
            db(() -> {
                UserInfoStore.getSharedInstance().db.userInfoDao().updateUserInfo(user);
                return null;
            });
            closeActivities();
        }
    }

    @Test
    public void withoutANumberTheHomeTabOpensPasswordLogin() throws Exception {
        // An empty operator and no number leave nothing for the pre-login, so the tap opens
        // password login and no pre-login number is stored.
        startApp("", null);
        Intent next = tapPortrait();
        assertEquals(RegisterAndLoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(DTAccountLinkInfoStore.getSharedInstance().getPreLoginPhoneNumber());
    }

    @Test
    public void aFailedTokenShowsTheSdkMessageAndPasswordLoginStaysOpen() throws Exception {
        Application app = startApp("46000", "13800001111");
        Intent oneTap = tapPortrait();
        // The number is removed after the pre-login has succeeded, so the token request made by
        // logIn fails.
        sim(app, "46000", null);
        ThirdPartyLoginActivity login = logIn(oneTap);
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("ErrorFragment") != null);
        TextView error = login.findViewById(R.id.error_text);
        assertFalse(error.getText().toString().isEmpty());
        assertFalse(login.isFinishing());
        assertNull(activeUser("13800001111"));
        // After three seconds of main-looper time the error fragment has been removed on its own,
        // while the screen is still open.
        ShadowLooper.idleMainLooper(Duration.ofSeconds(3).toMillis(), TimeUnit.MILLISECONDS);
        assertNull(login.getSupportFragmentManager().findFragmentByTag("ErrorFragment"));

        // A failure that arrives while the screen is stopped is shown when it comes back, and a rotation then keeps it.
        @SuppressWarnings("unchecked")
        ActivityController<ThirdPartyLoginActivity> controller = (ActivityController<ThirdPartyLoginActivity>) opened.get(opened.size() - 1);
        controller.pause().stop();
        EventBus.getDefault().post(new DTAccountLinkFailedTokenResultEvent(10006, "请求失败"));
        // The event was posted while the screen was stopped; the text check below shows the SDK's
        // message once the screen has restarted and resumed.
        controller.restart().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("请求失败", ((TextView) login.findViewById(R.id.error_text)).getText().toString());
        ThirdPartyLoginActivity again = rotate(controller, R.id.third_party_login_fragment_container);

        // The click goes to the instance returned by rotate, the one now attached to the
        // controller.
        again.findViewById(R.id.switch_to_password_login_button).performClick();
        assertEquals(RegisterAndLoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
