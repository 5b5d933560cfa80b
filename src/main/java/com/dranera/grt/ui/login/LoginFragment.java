/*
 * Drives the login screen: it validates input, keeps password visibility, terms agreement and the
 * login button's enabled state in a fragment-scoped view model, and runs the login request. The
 * visibility, terms-agreement and error state are written through the view model and reflected
 * into the views by observers, not set on the views directly. The login button shows a loading
 * overlay, calls the login service and posts every result step to the main thread. The outcome
 * goes to the host as a fragment result under REQUEST_KEY_LOGIN, and the host then finishes with
 * it.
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
import com.dranera.grt.databinding.FragmentLoginBinding;
import com.dranera.grt.log.LogService;
import com.dranera.grt.service.LoginService;
import com.dranera.grt.service.ServerSettings;

public class LoginFragment extends Fragment {

    private static final String TAG = "LoginFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Kept as a field so checkInputErrors can read both inputs outside onCreateView.
     */
    FragmentLoginBinding binding;
    private String mParam1;
    private String mParam2;
    /**
     * Blocks a second login while one is running; it is set only after every check passes and
     * cleared in the first posted callback step, both on the main thread.
     */
    private boolean isDoingRequest;

    public LoginFragment() {
        // Required empty public constructor
    }

    /**
     * The two strings go into the arguments bundle so that onCreate can read them back, including
     * after the fragment is recreated.
     */
    public static LoginFragment newInstance(String param1, String param2) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is created by class with null args, as
        // RegisterAndLoginActivity does; both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentLoginBinding.inflate(inflater, container, false);
        binding.loginPageBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回退按钮返回登录失败
                Bundle bundle = new Bundle();
                // Leaving through the back button reports a failed login; the host reads this key
                // and finishes with false.
                bundle.putBoolean("LOGIN_RESULT_KEY_SUCCESS", false);
                getParentFragmentManager().setFragmentResult("REQUEST_KEY_LOGIN", bundle);
            }
        });

        // Scoped to the activity, so this is the same instance the activity observes; changing its
        // index makes the activity swap fragments.
        RegisterAndLoginViewModel activityViewModel = new ViewModelProvider(requireActivity()).get(RegisterAndLoginViewModel.class);

        binding.loginPageRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 2 makes the activity replace this fragment with RegisterFragment.
                activityViewModel.setIndex(2);
            }
        });

        // view model里面如果实现了ViewModel就不用自己保存删除了
        LoginFragmentViewModel viewModel = new ViewModelProvider(this).get(LoginFragmentViewModel.class);

        // 显示密码
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();//登录注册对应的fragment的生命周期
        viewModel.getShowsPassword().observe(viewLifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showsPassword) {
                // Unboxing is safe only because the value is written solely through
                // setShowsPassword with a non-null boolean.
                if (showsPassword) {
                    binding.showPasswordInputContentButton.setImageResource(R.mipmap.logon_icon_password_visible);
                    // Returning the source unchanged shows the password as plain text; the empty
                    // focus handler needs no state.
                    binding.passwordInput.setTransformationMethod(new TransformationMethod() {
                        @Override
                        public CharSequence getTransformation(CharSequence source, View view) {
                            return source;
                        }

                        @Override
                        public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {

                        }
                    });
                } else {
                    binding.showPasswordInputContentButton.setImageResource(R.mipmap.logon_icon_password_invisible);
                    binding.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        binding.showPasswordInputContentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The LiveData has no value until the first click, so null counts as hidden and
                // the first click shows the password.
                boolean showsPassword = Boolean.TRUE.equals(viewModel.getShowsPassword().getValue());
                viewModel.setShowsPassword(!showsPassword);
            }
        });

        // 检查输入框错误
        binding.phoneNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 如果用户再次开始输入了，就检测有没有输入错误
                boolean hasError = checkInputErrors();
                // Any edit in either field recomputes the error state, which also clears a server
                // error shown from an earlier attempt.
                viewModel.setHasError(hasError);
            }
        });
        binding.passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 如果用户再次开始输入了，就检测有没有输入错误
                boolean hasError = checkInputErrors();
                viewModel.setHasError(hasError);
            }
        });

        // 有没有输入错误来设置可不可以点击登录按钮
        viewModel.hasError().observe(viewLifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasError) {
                // Until the first edit hasError holds no value, so the button keeps the enabled
                // state set in the layout.
                binding.confirmLoginButton.setEnabled(!hasError);
            }
        });

        // 是否选中用户协议的来设置用户协议复选框
        viewModel.isTNCChecked().observe(viewLifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isTNCChecked) {
                if (isTNCChecked) {
                    binding.termsCheckbox.setImageResource(R.mipmap.logon_icon_check_selected);
                } else {
                    binding.termsCheckbox.setImageResource(R.mipmap.logon_icon_check_normal);
                }
            }
        });
        binding.termsCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with password visibility, a null value counts as unchecked, so the first tap
                // checks the box.
                boolean checked = Boolean.TRUE.equals(viewModel.isTNCChecked().getValue());
                viewModel.setTNCChecked(!checked);
            }
        });
        binding.termsText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireActivity(), WebActivity.class);
                // Both terms pages are built from the server's web base; each page is reachable
                // from the inline text and from the confirmation mask.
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
        binding.confirmTermsButtonAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing in the mask checks the box for the user but does not start the login;
                // they must press the button again.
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

        // 走登录流程
        LoginService service = new LoginService();
        // The login callback is not assumed to run on the main thread, so all view and fragment
        // work is posted through this handler.
        Handler handler = new Handler(Looper.getMainLooper());
        binding.confirmLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDoingRequest) {
                    // 不要快速点击
                    return;
                }

                Boolean tncChecked = viewModel.isTNCChecked().getValue();
                // A missing or false agreement opens the confirmation mask instead of logging in.
                if (tncChecked == null || Boolean.FALSE.equals(tncChecked)) {
                    binding.checkTncMask.setVisibility(View.VISIBLE);
                    return;
                }

                String username = binding.phoneNumberInput.getText().toString();
                String password = binding.passwordInput.getText().toString();
                // Empty fields return silently; normally the button is already disabled by
                // hasError in this case.
                if (TextUtils.isEmpty(username)) {
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    return;
                }
                try {
                    // The overlay is added on top of this fragment in the same container under a
                    // tag so the callback can find and remove it; an IllegalStateException, such
                    // as a commit after state was saved, is only logged.
                    getParentFragmentManager().beginTransaction().add(R.id.register_and_login_fragment_container,
                            new RegisterAndLoginLoadingFragment(), "RegisterAndLoginLoadingFragment").commit();
                } catch (IllegalStateException e) {
                    LogService.e(TAG, "e:", e);
                }
                isDoingRequest = true;
                service.login(username, password, new LoginService.LoginResultListener() {
                    @Override
                    public void onResult(boolean success, String errorString) {
                        // This step is posted before the success or failure step on the same
                        // handler, so the overlay is removed and the guard cleared before the
                        // result is handled.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                isDoingRequest = false;
                                try {
                                    Fragment fragment = getParentFragmentManager().findFragmentByTag("RegisterAndLoginLoadingFragment");
                                    if (fragment != null) {
                                        getParentFragmentManager().beginTransaction().remove(fragment).commit();
                                    }
                                } catch (IllegalStateException e) {
                                    LogService.e(TAG, "e:", e);
                                }
                            }
                        });
                        if (success) {
                            // 登录成功也返回上一个Activity
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("LOGIN_RESULT_KEY_SUCCESS", true);
                                    try {
                                        // The host finishes on this result, so nothing after it on
                                        // this screen is expected to run.
                                        getParentFragmentManager().setFragmentResult("REQUEST_KEY_LOGIN", bundle);
                                    } catch (IllegalStateException e) {
                                        LogService.e(TAG, "e:", e);
                                    }
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 把系统返回的错误信息显示出来
                                    binding.loginErrorText.setText(errorString);
                                }
                            });
                        }
                    }
                });
            }
        });

        return binding.getRoot();
    }

    /**
     * Returns true when either field is empty, e.g. phone filled and password "" gives true and
     * the button is disabled; as a side effect it always clears the login error text.
     */
    private boolean checkInputErrors() {
        String phoneNumber = binding.phoneNumberInput.getText().toString();
        String password = binding.passwordInput.getText().toString();
        binding.loginErrorText.setText("");
        if (TextUtils.isEmpty(phoneNumber)) {
            return true;
        }
        if (TextUtils.isEmpty(password)) {
            return true;
        }
        return false;
    }
}
