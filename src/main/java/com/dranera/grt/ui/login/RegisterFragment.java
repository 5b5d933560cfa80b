/*
 * Runs the sign-up screen. It checks the phone and password fields as the user types and stores
 * the result in RegisterFragmentViewModel, whose hasError value enables or disables the register
 * button. It also toggles password visibility and asks the user to accept the terms before
 * submitting. The submit click calls LoginService.register. While the request runs, a loading
 * fragment is shown and isDoingRequest blocks further clicks. The result is handled on the main
 * thread: the loading fragment is removed, then either a success dialog is added or the error text
 * is shown. The back and login buttons report to the parent fragment manager and to the
 * activity-scoped view model.
 */
package com.dranera.grt.ui.login;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dranera.grt.R;
import com.dranera.grt.WebActivity;
import com.dranera.grt.databinding.FragmentRegisterBinding;
import com.dranera.grt.log.LogService;
import com.dranera.grt.service.LoginService;
import com.dranera.grt.service.ServerSettings;

public class RegisterFragment extends Fragment {

    private static final String TAG = "RegisterFragment";

    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set in onCreateView and read by checkInputErrors and every listener, so none of them may run
     * before the view is inflated.
     */
    FragmentRegisterBinding binding;

    public RegisterFragment() {
    }

    /**
     * The values go into the arguments bundle rather than fields, so onCreate can read them again
     * after the framework recreates the fragment.
     */
    public static RegisterFragment newInstance(String param1, String param2) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Accepts only ASCII letters and digits; an empty string passes because the loop never runs.
     * For example, "ab1!" fails when it reaches '!', and an accented letter also fails.
     */
    private static boolean containsOnlyAlphaNumeric(String s) {
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            if (!(c >= '0' && c <= '9') && !(c >= 'a' && c <= 'z') && !(c >= 'A' && c <= 'Z'))
                return false;
        }
        return true;
    }

    /**
     * Returns true at the first ASCII digit; an empty string or "abc" gives false.
     */
    private static boolean containsDigits(String s) {
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            if ((c >= '0' && c <= '9'))
                return true;
        }
        return false;
    }

    /**
     * Returns true at the first ASCII letter; an empty string or "123" gives false.
     */
    private static boolean containsAlphabets(String s) {
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))
                return true;
        }
        return false;
    }

    // Returns true when the input is incomplete or invalid, and shows the matching error text.
    private boolean checkInputErrors(boolean checkingPasswordConfirm) {
        // All three fields are read on every call, so a watcher on any one field re-checks the
        // whole form.
        String account = binding.phoneNumberInput.getText().toString();
        String password = binding.passwordInput.getText().toString();
        String passwordConfirm = binding.passwordConfirmInput.getText().toString();
        // Old messages are cleared first so a field that is now valid loses its text. The confirm
        // message is cleared only when the confirm field is being checked, so a mismatch message
        // stays visible while the phone or password fields are edited.
        binding.phoneNumberErrorText.setText("");
        binding.passwordErrorText.setText("");
        if (checkingPasswordConfirm)
            binding.passwordConfirmErrorText.setText("");
        // An empty phone field counts as an error but shows no message. A filled one must start
        // with "1" and be exactly 11 characters long: "13800000000" passes, while "23800000000" or
        // a 10-character entry shows the format message.
        if (TextUtils.isEmpty(account))
            return true;
        else if (account.startsWith("1") && account.length() == 11) {
        } else {
            binding.phoneNumberErrorText.setText("手机号码格式不正确");
            return true;
        }

        // A password must be 6 to 20 characters, use only ASCII letters and digits, and contain at
        // least one of each. For example, "abc123" passes, "abcdef" fails for lack of a digit, and
        // "abc12" fails at length 5.
        if (TextUtils.isEmpty(password))
            return true;
        else if (password.length() < 6 || password.length() > 20 || !containsOnlyAlphaNumeric(password) || !containsDigits(password) || !containsAlphabets(password)) {
            binding.passwordErrorText.setText("密码格式不正确");
            return true;
        }

        // Only the confirm field's watcher passes true, so the mismatch message appears only while
        // the user edits that field.
        if (checkingPasswordConfirm) {
            if (TextUtils.isEmpty(passwordConfirm))
                return true;
            if (!TextUtils.equals(password, passwordConfirm)) {
                binding.passwordConfirmErrorText.setText("两次密码输入不一致");
                return true;
            }
        }
        // Reached only when every shown check passed, so with the confirm check on this is always
        // false; with it off, an empty or differing confirm field still reports an error (without
        // a message) and keeps the register button disabled.
        return TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordConfirm)
                || !TextUtils.equals(password, passwordConfirm);
    }

    /**
     * Arguments are optional; without them both params stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Set to true just before the register call and reset in the first runnable posted from its
     * result. Both happen on the main thread, so a second click in between returns early.
     */
    private boolean isDoingRequest;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentRegisterBinding.inflate(inflater, container, false);
        binding.registerPageBackButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Bundle resultBundle = new Bundle();
                // Reports a failed registration under "REQUEST_KEY_REGISTER"; whoever registered
                // for that key on the parent manager decides what happens next.
                resultBundle.putBoolean("REGISTER_RESULT_KEY_SUCCESS", false);
                getParentFragmentManager().setFragmentResult("REQUEST_KEY_REGISTER", resultBundle);
            }
        });

        // Scoped to the activity, so this instance is shared with the activity's other fragments;
        // the login button only writes 1 into its index.
        RegisterAndLoginViewModel activityViewModel = new ViewModelProvider(requireActivity()).get(RegisterAndLoginViewModel.class);

        binding.registerPageLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                activityViewModel.setIndex(1);
            }
        });

        // Scoped to this fragment, so the toggles, terms state and error flag survive view
        // recreation. Observers use the view lifecycle owner, so they detach when the view is
        // destroyed.
        RegisterFragmentViewModel viewModel = new ViewModelProvider(this).get(RegisterFragmentViewModel.class);
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();

        // A MutableLiveData created without a value does not call observers, so the field keeps
        // the layout's own transformation until the first toggle.
        viewModel.getShowsPassword().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override public void onChanged(Boolean showsPassword) {
                if (showsPassword) {
                    binding.showPasswordInputContentButton.setImageResource(R.mipmap.logon_icon_password_visible);
                    // An identity transformation, so the field shows the typed characters as they
                    // are.
                    binding.passwordInput.setTransformationMethod(new TransformationMethod() {
                        @Override public CharSequence getTransformation(CharSequence source, View view) {
                            return source;
                        }

                        @Override public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {

                        }
                    });
                } else {
                    binding.showPasswordInputContentButton.setImageResource(R.mipmap.logon_icon_password_invisible);
                    binding.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        binding.showPasswordInputContentButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A value that was never set reads as null and is treated as hidden, so the first
                // click shows the password.
                Boolean showsPassword = viewModel.getShowsPassword().getValue();
                showsPassword = showsPassword != null && showsPassword;
                viewModel.setShowsPassword(!showsPassword);
            }
        });
        // Same visibility toggle as above, applied to the confirm field and its own button.
        viewModel.getShowsPasswordConfirm().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override public void onChanged(Boolean showsPassword) {
                if (showsPassword) {
                    binding.showPasswordConfirmInputContentButton.setImageResource(R.mipmap.logon_icon_password_visible);
                    binding.passwordConfirmInput.setTransformationMethod(new TransformationMethod() {
                        @Override public CharSequence getTransformation(CharSequence source, View view) {
                            return source;
                        }

                        @Override public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {

                        }
                    });
                } else {
                    binding.showPasswordConfirmInputContentButton.setImageResource(R.mipmap.logon_icon_password_invisible);
                    binding.passwordConfirmInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        binding.showPasswordConfirmInputContentButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Boolean showsPassword = viewModel.getShowsPasswordConfirm().getValue();
                showsPassword = showsPassword != null && showsPassword;
                viewModel.setShowsPasswordConfirm(!showsPassword);
            }
        });

        // Each watcher re-validates after every edit and pushes the result into hasError. The
        // phone and password watchers pass false, so they never show or clear the confirm mismatch
        // message.
        binding.phoneNumberInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                boolean hasError = checkInputErrors(false);
                viewModel.setHasError(hasError);
            }
        });
        binding.passwordInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                boolean hasError = checkInputErrors(false);
                viewModel.setHasError(hasError);
            }
        });
        binding.passwordConfirmInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                // Passing true adds the confirm checks and resets the confirm message.
                boolean hasError = checkInputErrors(true);
                viewModel.setHasError(hasError);
            }
        });

        // The button follows hasError; until the first edit no value exists, so it keeps its
        // layout state.
        viewModel.hasError().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override public void onChanged(Boolean hasError) {
                binding.confirmRegisterButton.setEnabled(!hasError);
            }
        });
        // Only the icon is changed here; the terms state itself lives in the view model.
        viewModel.isTNCChecked().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override public void onChanged(Boolean isTNCChecked) {
                if (isTNCChecked) {
                    binding.termsCheckbox.setImageResource(R.mipmap.logon_icon_check_selected);
                } else {
                    binding.termsCheckbox.setImageResource(R.mipmap.logon_icon_check_normal);
                }
            }
        });
        // Null is treated as unchecked, so the first tap checks the box.
        binding.termsCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Boolean isTNCChecked = viewModel.isTNCChecked().getValue();
                isTNCChecked = isTNCChecked != null && isTNCChecked;
                viewModel.setTNCChecked(!isTNCChecked);
            }
        });

        // Terms pages open in WebActivity at the configured web base plus a fixed page path.
        // termsText2 and confirmTermsContent2 open the same page, and termsText4 and
        // confirmTermsContent4 open the other.
        binding.termsText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireActivity(), WebActivity.class);
                intent.putExtra("URL_EXTRA", ServerSettings.web() + "/grxt-yh.html");
                startActivity(intent);
            }
        });

        binding.termsText4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireActivity(), WebActivity.class);
                intent.putExtra("URL_EXTRA", ServerSettings.web() + "/grxt-ys.html");
                startActivity(intent);
            }
        });

        binding.confirmTermsContent2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireActivity(), WebActivity.class);
                intent.putExtra("URL_EXTRA", ServerSettings.web() + "/grxt-yh.html");
                startActivity(intent);
            }
        });

        binding.confirmTermsContent4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireActivity(), WebActivity.class);
                intent.putExtra("URL_EXTRA", ServerSettings.web() + "/grxt-ys.html");
                startActivity(intent);
            }
        });

        // Agreeing inside the terms mask ticks the checkbox and closes the mask; disagreeing only
        // closes it. In both cases the user must tap register again.
        binding.confirmTermsButtonAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.setTNCChecked(true);
                binding.checkTncMask.setVisibility(View.GONE);
            }
        });
        binding.confirmTermsButtonDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.checkTncMask.setVisibility(View.GONE);
            }
        });

        // Bound to the main looper, so the UI work inside the register callback runs on the main
        // thread whatever thread LoginService calls back on.
        final Handler handler = new Handler(Looper.getMainLooper());

        binding.confirmRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (isDoingRequest)
                    return;
                Boolean isTNCChecked = viewModel.isTNCChecked().getValue();
                // Submitting with the terms unticked opens the mask instead of sending a request.
                if (isTNCChecked == null || isTNCChecked == false) {
                    binding.checkTncMask.setVisibility(View.VISIBLE);
                    return;
                }
                String account = binding.phoneNumberInput.getText().toString();
                String password = binding.passwordInput.getText().toString();
                // These checks return without any message.
                if (TextUtils.isEmpty(account))
                    return;
                if (TextUtils.isEmpty(password))
                    return;

                // The loading fragment is tagged so the result handler can find and remove it. If
                // the commit throws IllegalStateException, it is logged and the request is still
                // sent.
                try {
                    getParentFragmentManager().beginTransaction()
                            .add(R.id.register_and_login_fragment_container, new RegisterAndLoginLoadingFragment(), "RegisterAndLoginLoadingFragment")
                            .commit();
                } catch (IllegalStateException e) {
                    LogService.e(TAG, "e:", e);
                }
                isDoingRequest = true;
                LoginService.register(account, password, new LoginService.RegisterResultListener() {
                    @Override
                    public void onResult(boolean success, String errorString) {
                        // This runnable is posted before the success or failure runnable on the
                        // same handler, so the flag is reset and the loading fragment removed
                        // before the outcome is shown.
                        handler.post(new Runnable() {
                            @Override public void run() {
                                isDoingRequest = false;
                                try {
                                    Fragment loadingFragment = getParentFragmentManager().findFragmentByTag("RegisterAndLoginLoadingFragment");
                                    if (loadingFragment != null) {
                                        getParentFragmentManager().beginTransaction().remove(loadingFragment).commit();
                                    }
                                } catch (IllegalStateException e) {
                                    LogService.e(TAG, "e:", e);
                                }
                            }
                        });
                        // On success a dialog fragment is added to the same container; on failure
                        // the server's message goes under the phone field whichever field it
                        // concerns.
                        if (success) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        getParentFragmentManager().beginTransaction()
                                                .add(R.id.register_and_login_fragment_container,
                                                        new RegisterSuccessDialogFragment(),
                                                        "RegisterSuccessDialogFragment")
                                                .commit();
                                    } catch (IllegalStateException e) {
                                        LogService.e(TAG, "e:", e);
                                    }
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    binding.phoneNumberErrorText.setText(errorString);
                                }
                            });
                        }
                    }
                });
            }
        });

        // The root becomes the fragment's view; the binding stays in the field for the listeners
        // above.
        return binding.getRoot();
    }

}
