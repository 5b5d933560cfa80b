/*
 * Drives the account flows end to end under Robolectric: registering, password login, one-tap
 * login with a carrier token, setting and changing passwords, logout, the passport token service
 * and the terms links. UI steps go through real activities and clicks. Setup steps call
 * LoginService directly and wait for its callback through an AtomicReference polled by waitFor.
 * Stored users are read from the Room store on a separate thread through db. Accounts registered
 * on the class's single server persist between tests, which is why every test uses its own phone
 * number.
 */
package com.dranera.grt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dranera.grt.service.CMPassportService;
import com.dranera.grt.service.LoginService;
import com.dranera.grt.service.model.PrepareCMPassportResponse;
import com.dranera.grt.service.model.Token;
import com.dranera.grt.store.UserInfo;
import com.dranera.grt.store.UserInfoStore;
import com.dranera.grt.ui.login.LoginFragment;
import com.dranera.grt.ui.login.RegisterAndLoginActivity;
import com.dranera.grt.ui.login.RegisterFragment;
import com.dranera.grt.ui.login.RegisterSuccessDialogFragment;
import com.dranera.grt.ui.main.ExitLoginConfirmFragment;
import com.dranera.grt.ui.password.ResetPasswordActivity;
import com.dranera.grt.ui.password.SetPasswordActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The account jobs, through the real screens and services against the stub server (one server, a number per test). */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends AppTestBase {

    /** Lets the store's LiveData queries (Room, on its own threads) reach the screens. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of 20 ms of looper time plus 10 ms of real sleep come to about 300 ms of
        // real waiting, with no condition that stops it early.
        for (int k = 0; k < 30; k++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private static UserInfo stored(String name) throws InterruptedException {
        // The DAO query goes through db so it runs off the main thread.
        return db(() -> UserInfoStore.getSharedInstance().db.userInfoDao().getUserByName(name));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setText runs the field's TextWatchers at once; callers idle the looper when the screen's
     * reaction is posted.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void click(Activity a, int id) {
        // performClick returns false when no click listener is attached, so tapping a view that
        // ignores taps fails here.
        assertTrue(a.findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Registers directly through LoginService and fails the test on refusal; used to create an
     * existing account without the UI.
     */
    private static void register(String phone, String password) throws InterruptedException {
        AtomicReference<Boolean> ok = new AtomicReference<>();
        LoginService.register(phone, password, (success, errmsg) -> ok.set(success));
        // ok stays null until the callback fires, so null means the call is still pending.
        waitFor(() -> ok.get() != null);
        assertTrue(ok.get());
    }

    /** Logs in through LoginService (stores the active user); false with the server's refusal. */
    private static boolean login(String phone, String password) throws InterruptedException {
        AtomicReference<Boolean> ok = new AtomicReference<>();
        new LoginService().login(phone, password, (success, errmsg) -> ok.set(success));
        waitFor(() -> ok.get() != null);
        return ok.get();
    }

    /** One-tap login with a China Mobile stand-in token (stubs/server/CarrierTokens' format); true for a new user. */
    private static boolean oneTapLogin(String phone) throws InterruptedException {
        // The token is "CM." plus the phone's URL-safe Base64 without padding, ".", the low 32
        // bits of nanoTime as eight zero-padded hex digits, and "#app". The time part makes tokens
        // for one number differ between calls.
        String token = "CM." + Base64.getUrlEncoder().withoutPadding().encodeToString(phone.getBytes(StandardCharsets.US_ASCII))
                + "." + String.format("%08x", (int) System.nanoTime()) + "#app";
        AtomicReference<Boolean> newUser = new AtomicReference<>();
        // If the callback never runs, newUser stays null and waitFor times out instead of the test
        // passing.
        LoginService.thirdPartyLogin("0", null, token, (success, isNewUser, name, errmsg) -> {
            assertTrue(errmsg, success);
            assertEquals(phone, name);
            newUser.set(isNewUser);
        });
        waitFor(() -> newUser.get() != null);
        return newUser.get();
    }

    private static RegisterAndLoginActivity startRegisterAndLogin() {
        // setup() takes the activity through create, start, resume and visible before the looper
        // is idled.
        RegisterAndLoginActivity a = Robolectric.buildActivity(RegisterAndLoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static Object topFragment(FragmentActivity a, String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void registerShowsTermsMaskThenSuccessDialogThenLogin() throws Exception {
        RegisterAndLoginActivity a = startRegisterAndLogin();
        click(a, R.id.login_page_register_button);
        // The register tap swaps the shared container's fragment to RegisterFragment.
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.register_and_login_fragment_container) instanceof RegisterFragment);
        type(a, R.id.phone_number_input, "13900000001");
        type(a, R.id.password_input, "abc123");
        type(a, R.id.password_confirm_input, "abc123");
        // The button enables only once all three fields pass validation.
        assertTrue(a.findViewById(R.id.confirm_register_button).isEnabled());

        // The first tap, with the terms not yet accepted, shows the terms mask instead of
        // registering.
        click(a, R.id.confirm_register_button);
        assertEquals(View.VISIBLE, a.findViewById(R.id.check_tnc_mask).getVisibility());
        click(a, R.id.confirm_terms_button_agree);
        assertEquals(View.GONE, a.findViewById(R.id.check_tnc_mask).getVisibility());

        // The second tap, after agreeing, actually registers.
        click(a, R.id.confirm_register_button);
        waitFor(() -> topFragment(a, "RegisterSuccessDialogFragment") instanceof RegisterSuccessDialogFragment);
        // The loading fragment must be gone by the time the success dialog shows.
        assertNull(topFragment(a, "RegisterAndLoginLoadingFragment"));
        click(a, R.id.register_success_button_ok);
        assertNull(topFragment(a, "RegisterSuccessDialogFragment"));
        // OK on the dialog returns the container to LoginFragment.
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.register_and_login_fragment_container) instanceof LoginFragment);
        // Logging in with the new credentials shows that the server kept the account.
        assertTrue(login("13900000001", "abc123"));
    }

    @Test
    public void registerRefusalsAreShownUnderThePhoneField() throws Exception {
        // Registered beforehand, so the screen's attempt with this number is refused.
        register("13900000002", "abc123");
        RegisterAndLoginActivity a = startRegisterAndLogin();
        click(a, R.id.login_page_register_button);
        // Ticking the terms checkbox first means the tap registers without showing the mask.
        click(a, R.id.terms_checkbox);
        type(a, R.id.phone_number_input, "13900000002");
        type(a, R.id.password_input, "xyz789");
        type(a, R.id.password_confirm_input, "xyz789");
        click(a, R.id.confirm_register_button);
        waitFor(() -> !text(a, R.id.phone_number_error_text).isEmpty());
        // The duplicate-number refusal is shown in the error text under the phone field.
        assertEquals("该手机号已注册", text(a, R.id.phone_number_error_text));
        assertNull(topFragment(a, "RegisterSuccessDialogFragment"));
        // The refused attempt with another password left the original password in place.
        assertTrue(login("13900000002", "abc123"));

        // the dialog's other button stays on the register screen
        type(a, R.id.phone_number_input, "13900000003");
        // The passwords xyz789 are still in the fields, so only the number changes and this
        // registration succeeds.
        click(a, R.id.confirm_register_button);
        waitFor(() -> topFragment(a, "RegisterSuccessDialogFragment") != null);
        click(a, R.id.register_success_button_cancel);
        assertNull(topFragment(a, "RegisterSuccessDialogFragment"));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.register_and_login_fragment_container) instanceof RegisterFragment);
    }

    @Test
    public void registerFormatRules() {
        RegisterAndLoginActivity a = startRegisterAndLogin();
        click(a, R.id.login_page_register_button);
        // Every row must leave the button disabled. The phone rows use a ten-digit number and one
        // not starting with 1. The password rows use digits only, letters only, five characters,
        // 21 characters and a space. An empty confirmation shows no mismatch message.
        String[][] cases = {
                // phone, password, confirm, phone error, password error, confirm error
                {"2390000000", "abc123", "abc123", "手机号码格式不正确", "", ""},
                {"1390000000", "abc123", "abc123", "手机号码格式不正确", "", ""},
                {"13900000009", "123456", "123456", "", "密码格式不正确", ""},
                {"13900000009", "abcdef", "abcdef", "", "密码格式不正确", ""},
                {"13900000009", "abc12", "abc12", "", "密码格式不正确", ""},
                {"13900000009", "abc123abc123abc123abc", "", "", "密码格式不正确", ""},
                {"13900000009", "abc 123", "abc 123", "", "密码格式不正确", ""},
                {"13900000009", "abc123", "abc124", "", "", "两次密码输入不一致"},
        };
        // Each row overwrites the previous row's values, so it sets all three fields.
        for (String[] c : cases) {
            type(a, R.id.phone_number_input, c[0]);
            type(a, R.id.password_input, c[1]);
            type(a, R.id.password_confirm_input, c[2]);
            // Runs whatever the text changes posted before the error texts are read.
            ShadowLooper.idleMainLooper();
            assertEquals(c[0], c[3], text(a, R.id.phone_number_error_text));
            assertEquals(c[1], c[4], text(a, R.id.password_error_text));
            assertEquals(c[2], c[5], text(a, R.id.password_confirm_error_text));
            assertFalse(c[1], a.findViewById(R.id.confirm_register_button).isEnabled());
        }
        // After the loop the phone is valid and the password is abc123, so a matching confirmation
        // enables the button.
        type(a, R.id.password_confirm_input, "abc123");
        ShadowLooper.idleMainLooper();
        assertTrue(a.findViewById(R.id.confirm_register_button).isEnabled());
        // The password changed after its confirmation: they differ again.
        type(a, R.id.password_input, "abc124");
        ShadowLooper.idleMainLooper();
        assertFalse(a.findViewById(R.id.confirm_register_button).isEnabled());
    }

    @Test
    public void passwordLoginStoresActiveUserAndHomeShowsIt() throws Exception {
        // The wrong password is tried first and then the right one, both on the same activity.
        register("13900000010", "pass12");
        RegisterAndLoginActivity a = startRegisterAndLogin();
        type(a, R.id.phone_number_input, "13900000010");
        type(a, R.id.password_input, "wrong12");
        click(a, R.id.confirm_login_button);
        // The login tap also shows the terms mask while the terms are not accepted.
        assertEquals(View.VISIBLE, a.findViewById(R.id.check_tnc_mask).getVisibility());
        click(a, R.id.confirm_terms_button_agree);
        click(a, R.id.confirm_login_button);
        waitFor(() -> !text(a, R.id.login_error_text).isEmpty());
        assertEquals("手机号或密码错误", text(a, R.id.login_error_text));
        // A refusal keeps the login screen open.
        assertFalse(a.isFinishing());

        type(a, R.id.password_input, "pass12");
        click(a, R.id.confirm_login_button);
        // A successful login finishes the activity with a result.
        waitFor(a::isFinishing);
        // getBooleanExtra defaults to false, so this fails if the extra is missing from the
        // result.
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra(RegisterAndLoginActivity.ACTIVITY_RESULT_EXTRA_LOGIN, false));
        UserInfo user = stored("13900000010");
        // The login stored the user as active, with a password set.
        assertTrue(user.isActive && user.hasPasswordSet);
        // The token column holds a Token as JSON, and its content must be present.
        assertNotNull(new Gson().fromJson(user.token, Token.class).tokenContent);

        // Home reads the active user from the store and shows its name.
        MainActivity home = startMain();
        waitFor(() -> text(home, R.id.home_name).equals("13900000010"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_page_logout_button).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.customize_flow).getVisibility());
        // Because hasPasswordSet is true, the password row shows its label for an existing
        // password.
        assertEquals("修改", text(home, R.id.password_settings_tips));
    }

    @Test
    public void homeWritesBackAPasswordTheServerKnows() throws Exception {
        register("13900000020", "pass12");
        assertTrue(login("13900000020", "pass12"));
        // Clears the flag locally while the server still holds the password; updateUserInfo runs
        // off the main thread through db.
        UserInfo user = stored("13900000020");
        user.hasPasswordSet = false;
        db(() -> {
            UserInfoStore.getSharedInstance().db.userInfoDao().updateUserInfo(user);
            return null;
        });

        MainActivity home = startMain();
        waitFor(() -> text(home, R.id.home_name).equals("13900000020"));
        // Home learns from the server that a password exists and writes the flag back, which
        // changes the label.
        waitFor(() -> text(home, R.id.password_settings_tips).equals("修改"));
        // The store itself, not just the screen, has the flag back.
        assertTrue(stored("13900000020").hasPasswordSet);
    }

    @Test
    public void newOneTapUserSetsPasswordFromHome() throws Exception {
        // A fresh number through one-tap is a new user, stored without a password.
        assertTrue(oneTapLogin("13900000030"));
        assertFalse(stored("13900000030").hasPasswordSet);
        MainActivity home = startMain();
        waitFor(() -> text(home, R.id.password_settings_tips).equals("未设置"));
        click(home, R.id.password_settings);
        // Under Robolectric the tap only records the intent; the test builds the next activity
        // from it.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());

        // Recreates SetPasswordActivity before typing; the phone field must still be filled after
        // the recreation.
        SetPasswordActivity set = rotate(Robolectric.buildActivity(SetPasswordActivity.class, next).setup(), R.id.set_password_fragment_container);
        ShadowLooper.idleMainLooper();
        assertEquals("13900000030", text(set, R.id.phone_number_input));
        type(set, R.id.password_input, "first1");
        click(set, R.id.save_password_button);
        // Saving finishes the screen once the server has answered.
        waitFor(set::isFinishing);
        assertTrue(stored("13900000030").hasPasswordSet);
        // The home screen, still open, observes the store and updates its label.
        waitFor(() -> text(home, R.id.password_settings_tips).equals("修改"));
        assertTrue(login("13900000030", "first1"));
    }

    @Test
    public void oneTapUserChangesPasswordWithTheStoredToken() throws Exception {
        register("13900000040", "first1");
        // An already registered number through one-tap is not a new user; this stores it as the
        // active user for the reset screen.
        assertFalse(oneTapLogin("13900000040"));
        ResetPasswordActivity reset = rotate(Robolectric.buildActivity(ResetPasswordActivity.class).setup(), R.id.reset_password_fragment_container);
        // The reset screen loads the stored user through LiveData, which needs the settle rounds.
        settle();
        type(reset, R.id.new_password_input, "second2");
        type(reset, R.id.new_password_confirm_input, "second2");
        // Both fields match, so the save button enables.
        waitFor(() -> reset.findViewById(R.id.save_password_button).isEnabled());
        // The new password changed after its confirmation: they differ again.
        type(reset, R.id.new_password_input, "third3");
        // Checked without waiting: the mismatch disables the button as soon as the text changes.
        assertFalse(reset.findViewById(R.id.save_password_button).isEnabled());
        type(reset, R.id.new_password_input, "second2");
        waitFor(() -> reset.findViewById(R.id.save_password_button).isEnabled());
        click(reset, R.id.save_password_button);
        waitFor(reset::isFinishing);
        // After the change the old password is refused and only the new one works.
        assertFalse(login("13900000040", "first1"));
        assertTrue(login("13900000040", "second2"));
    }

    @Test
    public void logoutAsksFirstThenShowsNotLoggedIn() throws Exception {
        register("13900000050", "pass12");
        assertTrue(login("13900000050", "pass12"));
        MainActivity home = startMain();
        waitFor(() -> text(home, R.id.home_name).equals("13900000050"));

        click(home, R.id.home_page_logout_button);
        // The logout tap first puts a confirmation fragment in the main container instead of
        // logging out.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof ExitLoginConfirmFragment);
        click(home, R.id.exit_login_confirm_button_cancel);
        assertNull(topFragment(home, "ExitLoginConfirmFragment"));
        // Cancel leaves the user logged in.
        assertTrue(stored("13900000050").isActive);

        click(home, R.id.home_page_logout_button);
        // Lets the store's queries reach the screen before the confirmation is tapped.
        settle();
        click(home, R.id.exit_login_confirm_button_ok);
        assertNull(topFragment(home, "ExitLoginConfirmFragment"));
        // Home falls back to its not-logged-in name once the store reports no active user.
        waitFor(() -> text(home, R.id.home_name).equals(home.getString(R.string.home_not_login)));
        assertEquals(View.GONE, home.findViewById(R.id.home_page_logout_button).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.password_settings).getVisibility());
        // The user row stays in the store, marked inactive.
        assertFalse(stored("13900000050").isActive);
    }

    @Test
    public void passportTokenIsPreparedExchangedAndValidatedOnce() throws Exception {
        // prepareToken returns an array; exactly one prepared request is expected.
        PrepareCMPassportResponse[] prepared = CMPassportService.prepareToken();
        assertEquals(1, prepared.length);
        Gson gson = new Gson();
        // Round-trips the prepare response through JSON into ExchangeTokenParams, which keeps only
        // the fields both classes share, then serializes that as the exchange body.
        String params = gson.toJson(gson.fromJson(gson.toJson(prepared[0]), CMPassportService.ExchangeTokenParams.class));
        String token = CMPassportService.exchangeToken(params);
        assertNotNull(token);
        // Exchanging the same request a second time gives null.
        assertNull("a request is used once", CMPassportService.exchangeToken(params));
        // A seven-digit number is refused without using up the token, since the next check with
        // the full number still passes.
        assertFalse(CMPassportService.validateToken("1390000", token));
        assertTrue(CMPassportService.validateToken("13900000060", token));
        assertFalse("a token is used once", CMPassportService.validateToken("13900000060", token));

        // Prefixing "0" to msgId alters a fresh request so that it no longer matches, and its
        // exchange gives null.
        PrepareCMPassportResponse forged = CMPassportService.prepareToken()[0];
        forged.msgId = "0" + forged.msgId;
        assertNull(CMPassportService.exchangeToken(gson.toJson(forged)));
    }

    @Test
    public void termsLinksOpenTheServersPages() throws Exception {
        RegisterAndLoginActivity a = startRegisterAndLogin();
        // The first pair is the two terms links on the login page, the second the same two in the
        // terms mask. Index k of each pair must open the page whose title is titles[k].
        int[][] links = {{R.id.terms_text2, R.id.terms_text4}, {R.id.confirm_terms_content_2, R.id.confirm_terms_content_4}};
        String[] titles = {"<title>用户协议</title>", "<title>隐私政策</title>"};
        for (int[] pair : links) {
            for (int k = 0; k < 2; k++) {
                click(a, pair[k]);
                Intent next = shadowOf(a).getNextStartedActivity();
                assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
                String url = next.getStringExtra("URL_EXTRA");
                // Links must point under the grt.web base address.
                assertTrue(url, url.startsWith(System.getProperty("grt.web") + "/"));
                // Fetches the page over HTTP from the running server and checks its title tag.
                try (InputStream in = new URL(url).openStream()) {
                    assertTrue(url, new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(titles[k]));
                }
            }
        }
    }
}
