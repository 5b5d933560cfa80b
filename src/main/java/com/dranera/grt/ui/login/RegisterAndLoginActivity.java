/*
 * Hosts login and registration in one container, choosing the fragment from the index in the
 * activity-scoped view model that the fragments also change. Fragments report outcomes as fragment
 * results; login and registration results are returned to the caller with RESULT_OK and a boolean
 * extra, then the activity finishes, while the go-to-login result switches back to the login
 * screen.
 */
package com.dranera.grt.ui.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dranera.grt.R;
import com.dranera.grt.databinding.ActivityRegisterAndLoginBinding;
import com.dranera.grt.log.LogService;

public class RegisterAndLoginActivity extends AppCompatActivity {
    private static final String TAG = "RNLActivity";
    /**
     * The boolean in this extra, not the result code, tells the caller whether login or
     * registration succeeded.
     */
    public static final String ACTIVITY_RESULT_EXTRA_LOGIN = "LOGIN_RESULT";
    public static final String DEFAULT_LOGIN_METHOD_EXTRA = "DEFAULT_LOGIN_METHOD_EXTRA";
    public static final String LOGIN_METHOD_PASSWORD = "PASSWORD";
    public static final String LOGIN_METHOD_DT_ACCOUNT_LINK = "DT_ACCOUNT_LINK";

    private ActivityRegisterAndLoginBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityRegisterAndLoginBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // 显示的是登录还是注册
        RegisterAndLoginViewModel viewModel = new ViewModelProvider(this).get(RegisterAndLoginViewModel.class);
        viewModel.getIndex().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer index) {
                // Only 1 and 2 change the screen; any other index is ignored. Replacing by class
                // lets the fragment manager create the fragment with null arguments.
                if (index == 1) {
                    getSupportFragmentManager().beginTransaction()
                            .setReorderingAllowed(true)
                            .replace(R.id.register_and_login_fragment_container, LoginFragment.class, null)
                            .commit();
                } else if (index == 2) {
                    getSupportFragmentManager().beginTransaction()
                            .setReorderingAllowed(true)
                            .replace(R.id.register_and_login_fragment_container, RegisterFragment.class, null)
                            .commit();
                }
            }
        });
        // Runs on every onCreate, including recreation, so the login screen is shown at start and
        // again after each recreation.
        viewModel.setIndex(1);

        getSupportFragmentManager().setFragmentResultListener("REQUEST_KEY_REGISTER", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                // getBoolean gives false when the key is absent, so a bundle without it counts as
                // a failure.
                boolean registerResult = result.getBoolean("REGISTER_RESULT_KEY_SUCCESS");
                LogService.d(TAG, "REGISTER result:" + registerResult);
                Intent intent = new Intent();
                intent.putExtra(ACTIVITY_RESULT_EXTRA_LOGIN, registerResult);
                // RESULT_OK is sent for both success and failure; only the extra differs.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        getSupportFragmentManager().setFragmentResultListener("REQUEST_KEY_LOGIN", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                boolean loginResult = result.getBoolean("LOGIN_RESULT_KEY_SUCCESS");
                LogService.d(TAG, "LOGIN result:" + loginResult);
                Intent intent = new Intent();
                intent.putExtra(ACTIVITY_RESULT_EXTRA_LOGIN, loginResult);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        getSupportFragmentManager().setFragmentResultListener("REQUEST_KEY_GO_TO_LOGIN", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                // The success dialog is removed by tag before switching, so it does not stay over
                // the login screen.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("RegisterSuccessDialogFragment");
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                }
                boolean goToLoginResult = result.getBoolean("GO_TO_LOGIN_RESULT_KEY_SUCCESS");
                // A false flag only dismisses the dialog and leaves the current screen in place.
                if (goToLoginResult) {
                    viewModel.setIndex(1);
                }
            }
        });
    }
}
