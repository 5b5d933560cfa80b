/*
 * Lets a user set a password for the account name passed in the fragment arguments. A text watcher
 * validates the single password field with checkInputErrors and pushes the error flag through
 * SetPasswordViewModel, whose observer enables or disables the save button. The save click shows a
 * loading fragment and calls UserAccountService.setAccountPassword. Its callback returns to the
 * main thread to remove the loading page and, on success, posts a fragment result that
 * SetPasswordActivity answers by finishing.
 */
package com.dranera.grt.ui.password;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dranera.grt.R;
import com.dranera.grt.databinding.FragmentSetPasswordBinding;
import com.dranera.grt.log.LogService;
import com.dranera.grt.service.UserAccountService;
import com.dranera.grt.ui.login.RegisterAndLoginLoadingFragment;

public class SetPasswordFragment extends Fragment {

    private static final String TAG = "SetPasswordFragment";
    public static final String ARG_ACCOUNT_NAME = "ACCOUNT_NAME";
    public static final String ARG_ACTIVITY_CALLER = "ACTIVITY_CALLER";

    private FragmentSetPasswordBinding mBinding;
    /**
     * True from the save click until the service callback runs on the main thread. In between it
     * blocks repeated requests.
     */
    private boolean isDoingRequest; // making request
    private String mAccountName;
    private String mActivityCaller;

    public SetPasswordFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SetPasswordFragment.
     */
    public static SetPasswordFragment newInstance(String activityCaller, String accountName) {
        SetPasswordFragment fragment = new SetPasswordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ACTIVITY_CALLER, activityCaller);
        args.putString(ARG_ACCOUNT_NAME, accountName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the same ASCII ranges as the reset screen: digits 48–57, lowercase 97–122 and uppercase
     * 65–90. For example, "Ab1" passes and "Ab-1" fails on the hyphen.
     */
    private static boolean containsOnlyAlphaNumeric(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!((c >= 48 && c <= 57) || (c >= 97 && c <= 122) || (c >= 65 && c <= 90)))
                return false;

        }
        // If all characters are alphanumeric true is returned
        return true;
    }


    /**
     * Returns at the first ASCII digit, and returns false when there is none.
     */
    private static boolean containsDigits(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= 48 && c <= 57) {
                // The set has a digit so return true
                // Coming out of the loop
                return true;
            }
        }
        return false;
    }

    /**
     * Returns at the first ASCII letter of either case, and returns false when there is none.
     */
    private static boolean containsAlphabets(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                // The set has an alphabet so return true
                // Coming out of the loop
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when saving must stay disabled. It clears errorText first and leaves it blank
     * for an empty field. Any other input that breaks the rule shows the format message. This
     * screen has no confirmation field.
     */
    private boolean checkInputErrors() {
        String inputPassword = mBinding.passwordInput.getText().toString();
        mBinding.errorText.setText("");

        if (TextUtils.isEmpty(inputPassword)) return true;

        // The rule is 6 to 20 ASCII letters and digits with at least one of each. "pass12" passes
        // and "123456" fails for lacking a letter.
        if (inputPassword.length() < 6 || inputPassword.length() > 20
                || !containsOnlyAlphaNumeric(inputPassword)
                || !containsDigits(inputPassword)
                || !containsAlphabets(inputPassword)) {
            mBinding.errorText.setText("密码格式不正确");
            return true;
        }

        return TextUtils.isEmpty(inputPassword);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mActivityCaller = getArguments().getString(ARG_ACTIVITY_CALLER);
            mAccountName = getArguments().getString(ARG_ACCOUNT_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentSetPasswordBinding.inflate(inflater, container, false);

        // The calling screen picks the back icon. Any value other than these two, or null, keeps
        // the icon from the layout.
        if ("ThirdPartyLoginActivity".equals(mActivityCaller)) {
            mBinding.setPasswordBackButton.setImageResource(R.mipmap.login_icon_close);
        }

        if ("HomeFragment".equals(mActivityCaller)) {
            mBinding.setPasswordBackButton.setImageResource(R.mipmap.login_icon_back_black);
        }

        mBinding.setPasswordBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().finish();
            }
        });


        // Prefills the account field with the name from the arguments. Null leaves the field
        // empty.
        mBinding.phoneNumberInput.setText(mAccountName);

        // The ViewModel is scoped to this fragment and its LiveData starts empty. So the save
        // button keeps the layout's enabled state until the first edit.
        SetPasswordViewModel viewModel = new ViewModelProvider(this).get(SetPasswordViewModel.class);

        mBinding.passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasError = checkInputErrors();
                viewModel.setHasError(hasError);
            }
        });


        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        viewModel.hasError().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasError) {
                // enable/disable button
                mBinding.savePasswordButton.setEnabled(!hasError);
            }
        });


        Handler handler = new Handler(Looper.getMainLooper());
        mBinding.savePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only guards against a running request. It relies on the observer above
                // to keep the button disabled for invalid input.
                if (isDoingRequest) return;

                // show loading page
                try {
                    // The loading page is added in the same container under a tag that the
                    // callback uses to remove it. An IllegalStateException from saved state is
                    // logged and the request is still sent.
                    getParentFragmentManager().beginTransaction()
                            .add(R.id.set_password_fragment_container, new RegisterAndLoginLoadingFragment(), "RegisterAndLoginLoadingFragment")
                            .commit();
                } catch (IllegalStateException e) {
                    LogService.e(TAG, "e:", e);
                } // end try

                isDoingRequest = true;
                String newPassword = mBinding.passwordInput.getText().toString();

                // The callback's thread is not relied on, because both follow-up steps are posted
                // to the main-looper handler.
                UserAccountService.setAccountPassword(mAccountName, newPassword, new UserAccountService.SetAccountPasswordResultListener() {
                    @Override
                    public void onResult(boolean success) {
                        // This runs before the success post because the looper handles posts in
                        // order. So the flag and the loading page are cleared before the result
                        // finishes the activity. On failure this is the only effect, and the user
                        // can try again.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                isDoingRequest = false;
                                try {
                                    Fragment fragment = getParentFragmentManager().findFragmentByTag("RegisterAndLoginLoadingFragment");
                                    if (fragment != null) {
                                        getParentFragmentManager().beginTransaction()
                                                .remove(fragment)
                                                .commit();
                                    }
                                } catch (IllegalStateException e) {
                                    LogService.e(TAG, "e:", e);
                                } // end try
                            }
                        });

                        if (success) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Bundle result = new Bundle();
                                    result.putBoolean("SET_PASSWORD_RESULT_KEY_SUCCESS", true);
                                    try {
                                        // SetPasswordActivity receives this under the same key,
                                        // logs the flag and finishes.
                                        getParentFragmentManager().setFragmentResult("REQUEST_KEY_SET_PASSWORD", result);
                                    } catch (IllegalStateException e) {
                                        LogService.e(TAG, "e:", e);
                                    } // end try
                                }
                            });

                        } // end if
                    }
                });
            }
        });
        return mBinding.getRoot();
    }
}
