/*
 * Hosts the one-tap third-party login flow. It passes the phone number and provider extras to
 * ThirdPartyLoginFragment and reacts to that fragment's result: it finishes on "BACK" and opens
 * RegisterAndLoginActivity on "SWITCH_TO_PASSWORD_LOGIN". It also receives account-link token
 * events over EventBus from registration in onCreate until onDestroy. A success event is turned
 * into a LoginService.thirdPartyLogin call, after which the activity routes onward and finishes. A
 * failure event shows an ErrorFragment for three seconds.
 */
package com.dranera.grt.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;

import com.dranera.grt.R;
import com.dranera.grt.databinding.ActivityThirdPartyLoginBinding;
import com.dranera.grt.events.DTAccountLinkFailedTokenResultEvent;
import com.dranera.grt.events.DTAccountLinkSuccessfulTokenResultEvent;
import com.dranera.grt.log.LogService;
import com.dranera.grt.service.LoginService;
import com.dranera.grt.ui.error.ErrorFragment;
import com.dranera.grt.ui.password.SetPasswordActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThirdPartyLoginActivity extends AppCompatActivity {

    private static final String TAG = "3rdPartyLoginActivity";

    /**
     * The same keys name both the incoming intent extras and the fragment's argument bundle.
     */
    public static final String INTENT_EXTRA_PHONE_NUMBER = "PHONE_NUMBER";
    public static final String INTENT_EXTRA_PROVIDER = "PROVIDER";

    private ActivityThirdPartyLoginBinding mBinding;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityThirdPartyLoginBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        EventBus.getDefault().register(this);

        // Without an intent the bundle stays empty; a missing extra is stored as null.
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        if (intent != null) {
            String phoneNumber = intent.getStringExtra(INTENT_EXTRA_PHONE_NUMBER);
            String provider = intent.getStringExtra(INTENT_EXTRA_PROVIDER);
            bundle.putString(INTENT_EXTRA_PHONE_NUMBER, phoneNumber);
            bundle.putString(INTENT_EXTRA_PROVIDER, provider);
        }
        getSupportFragmentManager()
                .beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.third_party_login_fragment_container, ThirdPartyLoginFragment.class, bundle)
                .commit();

        // Tied to this activity's lifecycle, so results are delivered only while it is at least
        // started. A success result and any other failure reason are only logged.
        getSupportFragmentManager().setFragmentResultListener("REQUEST_KEY_THIRD_PARTY_LOGIN", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                boolean success = result.getBoolean("THIRD_PARTY_LOGIN_RESULT_KEY_SUCCESS");
                LogService.d(TAG, "THIRD_PARTY_LOGIN result:" + success);
                if (!success) {
                    String reason = result.getString("THIRD_PARTY_LOGIN_RESULT_KEY_FAILURE_REASON");
                    if ("BACK".equals(reason)) {
                        finish();
                    } else if ("SWITCH_TO_PASSWORD_LOGIN".equals(reason)) {
                        Intent intent = new Intent(ThirdPartyLoginActivity.this, RegisterAndLoginActivity.class);
                        // Request code 0 is matched in onActivityResult.
                        ThirdPartyLoginActivity.this.startActivityForResult(intent, 0);
                    }
                }
            }
        });
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the password login screen returns RESULT_OK, this activity closes too; any other
        // result leaves it open for another attempt.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDTAccountLinkSuccessfulEvent(DTAccountLinkSuccessfulTokenResultEvent dtAccountLinkSuccessfulResultEvent) {
        // Each accepted operator code maps to its own type string for the login call. Only the
        // "CT" branch also sends gwAuth as the auth token; for the others the auth token stays
        // null. An unrecognised code returns here without logging in.
        String thirdPartyType = null;
        String authToken = null;
        String accessToken = null;
        if ("CM".equals(dtAccountLinkSuccessfulResultEvent.tokenResult.operatorType)) {
            thirdPartyType = "0";
            accessToken = dtAccountLinkSuccessfulResultEvent.tokenResult.accessToken;
        } else if ("CU".equals(dtAccountLinkSuccessfulResultEvent.tokenResult.operatorType)) {
            thirdPartyType = "2";
            accessToken = dtAccountLinkSuccessfulResultEvent.tokenResult.accessToken;
        } else if ("CT".equals(dtAccountLinkSuccessfulResultEvent.tokenResult.operatorType)) {
            thirdPartyType = "1";
            authToken = dtAccountLinkSuccessfulResultEvent.tokenResult.gwAuth;
            accessToken = dtAccountLinkSuccessfulResultEvent.tokenResult.accessToken;
        } else {
            return;
        }

        LoginService.thirdPartyLogin(thirdPartyType, authToken, accessToken, new LoginService.ThirdPartyLoginResultListener() {
            @Override
            public void onResult(boolean success, boolean isNewUser, String bindPhoneNumber, String errorString) {
                if (success) {
                    // A new user is sent to SetPasswordActivity. The second putExtra under
                    // "ACCOUNT_NAME" replaces the first, so the extra carries bindPhoneNumber. A
                    // returning user opens nothing further from here.
                    if (isNewUser) {
                        Intent setPasswordIntent = new Intent(ThirdPartyLoginActivity.this, SetPasswordActivity.class);
                        setPasswordIntent.putExtra("ACCOUNT_NAME", "ThirdPartyLoginActivity");
                        setPasswordIntent.putExtra("ACCOUNT_NAME", bindPhoneNumber);
                        ThirdPartyLoginActivity.this.startActivity(setPasswordIntent);
                    }
                } else {
                    Intent intent = new Intent(ThirdPartyLoginActivity.this, RegisterAndLoginActivity.class);
                    ThirdPartyLoginActivity.this.startActivity(intent);
                }
                // Runs for every outcome, so this activity closes after any login result.
                ThirdPartyLoginActivity.this.finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDTAccountLinkFailedEvent(DTAccountLinkFailedTokenResultEvent dtAccountLinkFailedTokenResultEvent) {
        // The event can arrive while the activity is stopped and its state saved, so the error is
        // added, and removed below, allowing state loss.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.third_party_login_fragment_container, new ErrorFragment(dtAccountLinkFailedTokenResultEvent.errorString), "ErrorFragment")
                .commitAllowingStateLoss();
        // The removal runs 3000 ms later on the main looper and looks the fragment up by tag; if
        // it is already gone, nothing happens, and a thrown IllegalStateException is logged.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Fragment errorFragment = getSupportFragmentManager().findFragmentByTag("ErrorFragment");
                    if (errorFragment != null) {
                        getSupportFragmentManager().beginTransaction().remove(errorFragment).commitAllowingStateLoss();
                    }
                } catch (IllegalStateException e) {
                    LogService.e(TAG, "e:", e);
                }
            }
        }, 3000L);
    }
}
