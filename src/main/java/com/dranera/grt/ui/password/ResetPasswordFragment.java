/*
 * Lets the signed-in user choose a new password and submits it with the token stored for the
 * active user. Two text watchers run checkInputErrors, which writes any message into errorText and
 * returns an error flag. That flag goes through ResetPasswordViewModel's LiveData to enable or
 * disable the save button. The save click parses the active user's JSON token, shows a loading
 * fragment and calls UserAccountService.changeAccountPassword. Its callback returns to the main
 * thread to clear the loading page and, on success, sends a fragment result that the hosting
 * activity answers by finishing.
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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dranera.grt.R;
import com.dranera.grt.databinding.FragmentResetPasswordBinding;
import com.dranera.grt.log.LogService;
import com.dranera.grt.service.UserAccountService;
import com.dranera.grt.service.model.Token;
import com.dranera.grt.store.UserInfo;
import com.dranera.grt.store.UserInfoStore;
import com.dranera.grt.ui.login.RegisterAndLoginLoadingFragment;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * A {@link Fragment} subclass to reset the Account Password.
 * Use the {@link ResetPasswordFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ResetPasswordFragment extends Fragment {

    private static final String TAG = "ResetPasswordFragment";
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private FragmentResetPasswordBinding mBinding;
    /**
     * Blocks a second request while one is in flight. It is set in the save click and cleared in
     * the main-thread callback.
     */
    private boolean isDoingRequest; // making request
    /**
     * Holds the latest value from the active-user LiveData. It stays null until that LiveData
     * first delivers, and the save click does nothing while it is null.
     */
    private UserInfo activeUser;

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    public ResetPasswordFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ResetPasswordFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static ResetPasswordFragment newInstance(String param1, String param2) {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Accepts only ASCII digits (48–57), lowercase letters (97–122) and uppercase letters (65–90).
     * Any other character, such as '_' or a non-ASCII letter, returns false. An empty string
     * returns true, but the caller rejects empty input first.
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
     * Returns true at the first ASCII digit, so "abc1" stops at index 3. A string with no digit
     * returns false.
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
     * Returns true when the save button must stay disabled. It writes a message into errorText
     * only for a bad format or, when checkPasswordConfirm is set, a mismatch. Every call clears
     * the label first, so a stale message disappears as soon as the input changes.
     */
    private boolean checkInputErrors(boolean checkPasswordConfirm) {
        String inputPassword = mBinding.newPasswordInput.getText().toString();
        String passwordConfirm = mBinding.newPasswordConfirmInput.getText().toString();

        // clear error label
        mBinding.errorText.setText("");

        // An empty password keeps saving disabled without showing any message.
        if (TextUtils.isEmpty(inputPassword)) return true;

        // The rule is 6 to 20 characters, ASCII letters and digits only, with at least one of
        // each. "abc123" passes, "abcdef" fails for lacking a digit, "abc_12" fails on the
        // underscore, and "a1b2c3d4e5f6g7h8i9j0k" fails for having 21 characters.
        if (inputPassword.length() < 6 || inputPassword.length() > 20
                || !containsOnlyAlphaNumeric(inputPassword)
                || !containsDigits(inputPassword)
                || !containsAlphabets(inputPassword)) {
            mBinding.errorText.setText("密码格式不正确");
            return true;
        }

        // The new-password field passes false, so typing there does not show a mismatch message
        // against a stale confirmation.
        if (checkPasswordConfirm) {
            // An empty confirmation keeps saving disabled, again without a message.
            if (TextUtils.isEmpty(passwordConfirm)) return true;
            if (!TextUtils.equals(inputPassword, passwordConfirm)) {
                mBinding.errorText.setText("两次密码输入不一致");
                return true;
            }
        }

        // With checkPasswordConfirm false, an empty or differing confirmation still keeps the
        // button disabled, without a message.
        return TextUtils.isEmpty(inputPassword) || TextUtils.isEmpty(passwordConfirm)
                || !TextUtils.equals(inputPassword, passwordConfirm);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentResetPasswordBinding.inflate(inflater, container, false);

        mBinding.resetPasswordBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().finish();
            }
        });


        // The ViewModel is scoped to this fragment, so the error flag survives configuration
        // changes together with the fragment.
        ResetPasswordViewModel viewModel = new ViewModelProvider(this).get(ResetPasswordViewModel.class);

        mBinding.newPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers write the same flag, so whichever field was edited last decides
                // the button state.
                boolean hasError = checkInputErrors(false);
                viewModel.setHasError(hasError);
            }
        });

        mBinding.newPasswordConfirmInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasError = checkInputErrors(true);
                viewModel.setHasError(hasError);
            }
        });

        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed. The
        // LiveData starts with no value, so until the first edit the button keeps the enabled
        // state the layout gives it.
        viewModel.hasError().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasError) {
                // enable/disable button
                mBinding.savePasswordButton.setEnabled(!hasError);
            }
        });

        // The fragment observes the active user from the user-info DAO and keeps only the latest
        // value, for use by the save click.
        LiveData<UserInfo> userInfoLiveData = UserInfoStore.getSharedInstance().db.userInfoDao().getActiveUserLiveData();
        userInfoLiveData.observe(lifecycleOwner, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                activeUser = userInfo;
            }
        });

        // The handler is bound to the main looper, so service callbacks touch views and the
        // fragment manager on the UI thread whatever thread they arrive on.
        Handler handler = new Handler(Looper.getMainLooper());

        mBinding.savePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each guard here returns silently, with nothing shown to the user. It happens
                // when there is no user yet, a request is already running, there is no account
                // name, the token is unparseable or null, or there is no token content.
                if (activeUser == null) return;
                if (isDoingRequest) return;

                String accountName = activeUser.name;
                if (accountName == null) {
                    return;
                }
                String newPassword = mBinding.newPasswordInput.getText().toString();
                Token token = null;

                try {
                    // activeUser.token holds a JSON-encoded Token. A syntax error is logged and
                    // leaves token null, and a null token string also gives null.
                    token = new Gson().fromJson(activeUser.token, Token.class);
                } catch (JsonSyntaxException e) {
                    LogService.e(TAG, "e:", e);
                }
                if (token == null) {
                    return;
                }

                String tokenContent = "com.dranera.grt.service.model.Token.TOKEN_TYPE_DEFAULT".equals(token.tokenType) ? token.tokenContent : null;

                if (tokenContent == null) {
                    return;
                }

                // show loading page
                try {
                    // The loading page is added over this fragment in the same container and is
                    // found later by its tag. If state is already saved, commit throws
                    // IllegalStateException. That is logged and the request still goes ahead
                    // without a loading page.
                    getParentFragmentManager().beginTransaction()
                            .add(R.id.reset_password_fragment_container, new RegisterAndLoginLoadingFragment(), "RegisterAndLoginLoadingFragment")
                            .commit();
                } catch (IllegalStateException e) {
                    LogService.e(TAG, "e:", e);
                }
                // Set after the checks above, so an early return leaves no loading page and the
                // button can be tapped again.
                isDoingRequest = true;

                // On failure the callback only clears the loading page and the busy flag, and the
                // user stays on this screen.
                UserAccountService.changeAccountPassword(accountName, newPassword, tokenContent, new UserAccountService.ChangeAccountPasswordResultListener() {
                    @Override
                    public void onResult(boolean success, String errorString) {
                        // This is posted before the success runnable, and the main looper runs
                        // posts in order. So the loading page is removed and isDoingRequest is
                        // cleared before the result closes the activity.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                isDoingRequest = false;
                                try {
                                    // The lookup uses the tag given when the page was added. It
                                    // returns null if that add failed earlier, and then nothing is
                                    // removed.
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
                                    result.putBoolean("RESET_PASSWORD_RESULT_KEY_SUCCESS", true);
                                    try {
                                        // ResetPasswordActivity's listener receives this under the
                                        // same request key and finishes. The catch covers a
                                        // fragment that is no longer attached to a manager.
                                        getParentFragmentManager().setFragmentResult("REQUEST_KEY_RESET_PASSWORD", result);
                                    } catch (IllegalStateException e) {
                                        LogService.e(TAG, "e:", e);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });

        return mBinding.getRoot();

    }
}
