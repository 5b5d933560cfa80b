/*
 * Builds the home screen: a header pushed down by the status bar height, the user's name, and
 * settings and login entries. HomeViewModel's active-user LiveData switches the view between
 * logged-in and logged-out; when logged out with all four network permissions granted, it starts a
 * phone-number preLogin through LinkAccount. The shared isDoingPreLogin flag in
 * DTAccountLinkInfoStore reports when preLogin ends. startLogin either opens a login screen at
 * once, or sets awaitingPreLogin and shows a loader. That flag is then used once, by either the
 * preLogin-finished observer or a two-second timer, to choose the login screen.
 */
package com.dranera.grt.ui.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cc.selvozo.linkaccount.LinkAccount;

import com.dranera.grt.AboutActivity;
import com.dranera.grt.MainViewModel;
import com.dranera.grt.R;
import com.dranera.grt.WebActivity;
import com.dranera.grt.databinding.FragmentHomeBinding;
import com.dranera.grt.log.LogService;
import com.dranera.grt.service.ServerSettings;
import com.dranera.grt.service.UserAccountService;
import com.dranera.grt.store.DTAccountLinkInfoStore;
import com.dranera.grt.store.UserInfo;
import com.dranera.grt.store.UserInfoStore;
import com.dranera.grt.ui.login.RegisterAndLoginActivity;
import com.dranera.grt.ui.login.RegisterAndLoginLoadingFragment;
import com.dranera.grt.ui.login.ThirdPartyLoginActivity;
import com.dranera.grt.ui.misc.ReportActivity;
import com.dranera.grt.ui.password.ResetPasswordActivity;
import com.dranera.grt.ui.password.SetPasswordActivity;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends Fragment {
    private static final String TAG = "HomeFragment";

    /**
     * Valid only between onCreateView and onDestroyView; it is cleared there because the fragment
     * can outlive its view.
     */
    FragmentHomeBinding binding;

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance; the plain
        // constructor leaves both fields null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Last user delivered by the observer, or null when logged out; the click handlers,
     * startPreLogin and the password check all read it to tell the logged-in and logged-out paths
     * apart.
     */
    private UserInfo activeUser;

    /**
     * Looks up the platform's public status_bar_height dimension by name; getIdentifier returns 0
     * when the resource does not exist, and the method then returns 0 for the caller to replace.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Reads the same dimension by reflection on the internal R$dimen class; any failure along the
     * way (class, field or parse) is caught and yields 0.
     */
    public static int getStatusBarHeight(Context context) {
        int statusHeight = 0;
        try {
            Class<?> targetClass = Class.forName("com.android.internal.R$dimen");
            Object object = targetClass.newInstance();
            int height = Integer.parseInt(targetClass.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       binding = FragmentHomeBinding.inflate(inflater, container, false);
       // The float density is truncated, so 2.75 becomes 2; a density below 1, such as 0.75,
       // truncates to 0, and the next line replaces it with 2 so the divisions below never divide
       // by zero.
       int density = (int) getResources().getDisplayMetrics().density;
       if (density == 0) density = 2;
       int statusBarHeight= getStatusBarHeight();
       if (statusBarHeight == 0) {
           // Fallback of 24 density units in pixels, for example 72 at density 3.
           statusBarHeight = 24 * density;
       }
        LogService.d(TAG, "getStatusBarHeight:" + statusBarHeight + " at density " + density);
        // Both adjustments apply only when the parent is a ConstraintLayout; with statusBarHeight
        // 72 and density 3, each adds 24 to the current value.
        ViewGroup.LayoutParams topFrameLayoutParams = binding.homePageTopHalf.getLayoutParams();
        if (topFrameLayoutParams instanceof ConstraintLayout.LayoutParams) {
            topFrameLayoutParams.height += statusBarHeight / density;
        }
        ViewGroup.LayoutParams portraitLayoutParams = binding.homePortrait.getLayoutParams();
        if (portraitLayoutParams instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) portraitLayoutParams).topMargin += statusBarHeight / density;
        }
        // Scoped to this fragment, so the view model survives a view rebuild but is separate from
        // the activity's MainViewModel.
        HomeViewModel homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        // Observers tied to the view lifecycle stop before onDestroyView nulls binding, so their
        // callbacks never see a null binding.
        final LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        homeViewModel.activeUser.observe(lifecycleOwner, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                // The previous user is kept so the check below can tell a new or renamed user from
                // a repeat delivery of the same one.
                UserInfo prevUser = activeUser;
                activeUser = userInfo;
                if (activeUser != null) {
                    binding.homeName.setText(activeUser.name);
                    binding.homePageLogoutButton.setVisibility(View.VISIBLE);
                    binding.passwordSettings.setVisibility(View.VISIBLE);
                    binding.customizeFlow.setVisibility(View.VISIBLE);
                    if (activeUser.hasPasswordSet) {
                        binding.passwordSettingsTips.setText("修改");
                    } else {
                        binding.passwordSettingsTips.setText("未设置");
                    }
                    // The password check runs on the first user seen, or when the name changes; the
                    // same user seen again skips it.
                    if (prevUser == null || !TextUtils.equals(prevUser.name, activeUser.name)) {
                        final String account = activeUser.name;
                        // Asks the server whether this account has a password, and copies only a
                        // positive answer into the local store.
                        UserAccountService.checkAccountPasswordSet(account, new UserAccountService.CheckWhetherAccountPasswordSetResultListener() {
                            @Override
                            public void onResult(boolean success, boolean isSet) {
                                // A failed call leaves the local record as it is.
                                if (!success) {
                                    // network or system issue
                                } else {
                                    if (isSet) {
                                        UserInfo userInfo = UserInfoStore.getSharedInstance().db.userInfoDao().getUserByName(account);
                                        // Writes only when the stored flag differs. If the store
                                        // re-delivers the user after updateUserInfo, the unchanged
                                        // name keeps this check from running again.
                                        if (userInfo != null && userInfo.hasPasswordSet != isSet) {
                                            userInfo.hasPasswordSet = isSet;
                                            UserInfoStore.getSharedInstance().db.userInfoDao().updateUserInfo(userInfo);
                                        }
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // Logged-out state: the name shows the not-logged-in text, and the logout,
                    // password and customize-flow entries are hidden.
                    binding.homeName.setText(R.string.home_not_login);
                    binding.homePageLogoutButton.setVisibility(View.GONE);
                    binding.passwordSettings.setVisibility(View.GONE);
                    binding.customizeFlow.setVisibility(View.GONE);
                    // Starts preLogin automatically only when every permission is already granted;
                    // this path never asks for permissions.
                    FragmentActivity activity = requireActivity();
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, Manifest.permission.CHANGE_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                        startPreLogin();
                    }
                }
            }
        });
        // The flag is shared with startPreLogin and startLogin; the observer reacts whenever
        // preLogin stops running, including the first delivery of a false or null value.
        DTAccountLinkInfoStore accountLinkInfoStore = DTAccountLinkInfoStore.getSharedInstance();
        accountLinkInfoStore.isDoingPreLogin().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean doingPreLogin) {
                if (doingPreLogin == null || Boolean.FALSE.equals(doingPreLogin)) {
                    // if currently doing preLogin has completed, check if RegisterAndLoginLoadingFragment present, trigger the clean up.
                    try {
                        // Removes the loader that startLogin added under this tag; commit throws
                        // IllegalStateException once state is saved, so the error is logged and
                        // the navigation below still runs.
                        Fragment registerAndLoginLoadingFragment = getParentFragmentManager().findFragmentByTag("RegisterAndLoginLoadingFragment");
                        if (registerAndLoginLoadingFragment != null) {
                            getParentFragmentManager().beginTransaction()
                                    .remove(registerAndLoginLoadingFragment)
                                    .commit();
                        }
                    } catch (IllegalStateException e) {
                        LogService.e(TAG, "e:",e);
                    }

                    // Runs only if startLogin is waiting and its two-second timer has not yet used
                    // the flag; clearing it first keeps the timer from opening a second login
                    // screen.
                    if (awaitingPreLogin) {
                        awaitingPreLogin = false;
                        // These values come back from preLogin through the store. With both
                        // present, the third-party login receives them as extras; otherwise the
                        // register/login screen opens.
                        String phoneNumber = DTAccountLinkInfoStore.getSharedInstance().getPreLoginPhoneNumber();
                        String serviceProvider = DTAccountLinkInfoStore.getSharedInstance().getServiceProvider();
                        //In case of success, try to present account link option
                        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(serviceProvider)) {
                            Intent i = new Intent(requireActivity(), ThirdPartyLoginActivity.class);
                            i.putExtra("PHONE_NUMBER", phoneNumber);
                            i.putExtra("PROVIDER", serviceProvider);
                            startActivity(i);
                        } else {
                            Intent i = new Intent(requireActivity(), RegisterAndLoginActivity.class);
                            startActivity(i);
                        }
                    }
                }
            }
        });

        // Avatar tap: with all permissions granted, preLogin starts right away; otherwise a
        // request is shown, and preLogin starts from the result callback.
        binding.homePortrait.setOnClickListener(view -> {
            FragmentActivity activity = requireActivity();
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.CHANGE_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                startPreLogin();
            } else {
                requestPermissionLauncher.launch(new String[] {Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_NETWORK_STATE});
            }
            // startLogin runs right after, in the same tap. When a permission request was
            // launched, preLogin has not started yet, so startLogin takes its immediate path and
            // uses whatever phone number is already cached.
            if (activeUser == null) {
                startLogin();
            }
        });
        // The name label behaves exactly like the avatar.
        binding.homeName.setOnClickListener(v -> {
            FragmentActivity activity = requireActivity();
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.CHANGE_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                startPreLogin();
            } else {
                requestPermissionLauncher.launch(new String[] {Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_NETWORK_STATE});
            }
            if (activeUser == null) {
                startLogin();
            }
        });

        binding.privacy.setOnClickListener(v-> {
            Intent intent = new Intent(requireActivity(), WebActivity.class);
            // The page path is appended to the web base URL from ServerSettings, and WebActivity
            // reads it from URL_EXTRA.
            intent.putExtra("URL_EXTRA", ServerSettings.web() + "/grxt-ys.html");
            startActivity(intent);
        });

        binding.passwordSettings.setOnClickListener(v->{
            // Hidden and does nothing when logged out. A user with a password goes to the reset
            // screen; one without goes to the set-password screen with the account name as an
            // extra.
            if (activeUser != null) {
                if (activeUser.hasPasswordSet) {
                    Intent intent = new Intent(requireActivity(), ResetPasswordActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(requireActivity(), SetPasswordActivity.class);
                    intent.putExtra("ACCOUNT_NAME", TAG);
                    intent.putExtra("ACCOUNT_NAME", activeUser.name);
                    startActivity(intent);
                }
            }
        });

        binding.report.setOnClickListener(v->{
            // Reporting needs an account; when logged out, the tap takes the same preLogin and
            // login path as the avatar.
            if (activeUser != null) {
                Intent intent = new Intent(requireActivity(), ReportActivity.class);
                startActivity(intent);
            } else {
                // - trigger preLogin if needed and display permission dialog
                FragmentActivity activity = requireActivity();
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, Manifest.permission.CHANGE_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                    startPreLogin();
                } else {
                    requestPermissionLauncher.launch(new String[] {Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE,
                            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_NETWORK_STATE});
                }
                // - start login to obtain user account
                startLogin();
            }
        });

        binding.aboutUs.setOnClickListener(v->{
            Intent intent = new Intent(requireActivity(), AboutActivity.class);
            startActivity(intent);
        });

        // The key lives in the activity's own preferences file (getPreferences), and the switch
        // defaults to on when nothing is stored yet.
        final String PREF_CUSTOMIZE_FLOW_SWITCH = "com.dranera.grt.prefs.customizeFlowSwitch";
        boolean state = requireActivity().getPreferences(Context.MODE_PRIVATE).getBoolean(PREF_CUSTOMIZE_FLOW_SWITCH, true);
        binding.customizeFlowSwitch.setChecked(state);
        // The listener is attached after setChecked, so restoring the saved state does not write
        // it back.
        binding.customizeFlowSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // apply writes in the background; the switch shows the new state at once either
                // way.
                SharedPreferences sharedPref = requireActivity().getPreferences(Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean(PREF_CUSTOMIZE_FLOW_SWITCH, isChecked);
                editor.apply();
            }
        });

        binding.homePageLogoutButton.setOnClickListener(v -> {
            try {
                // Adds the confirmation over the main container instead of logging out directly; a
                // commit after state is saved throws IllegalStateException, which is logged and
                // the tap is ignored.
                getParentFragmentManager().beginTransaction().add(R.id.main_fragment_container, new ExitLoginConfirmFragment(), "ExitLoginConfirmFragment").commit();
            } catch (IllegalStateException e) {
                LogService.e(TAG, "e:", e);
            }
        });
        return binding.getRoot();
    }

    /**
     * Registered in a field initializer because registerForActivityResult must run before the
     * fragment starts. A single denied permission only logs. An empty result map contains no
     * false, so it also reaches startPreLogin.
     */
    private final ActivityResultLauncher<String[]> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), isGranted -> {
                if (isGranted.containsValue(false)) {
                    LogService.d(TAG, "permission failed");
                } else {
                    startPreLogin();
                }
            });

    /**
     * Returns at once when a user is logged in, when preLogin is already running, or when a phone
     * number and provider are cached. Otherwise it sets the shared flag before calling preLogin,
     * so later taps and startLogin see it as running.
     */
    private void startPreLogin() {
        LogService.d(TAG, "startPreLogin");
        if (activeUser != null) {
            return;
        }

        // - check preLogin state and cached results, start a new preLogin if none is available.
        LiveData<Boolean> isDoingPreLogin = DTAccountLinkInfoStore.getSharedInstance().isDoingPreLogin();
        // A null value, meaning the flag was never set, counts as not running.
        Boolean result = isDoingPreLogin.getValue();
        if (result != null && result) {
            // if currently doing preLogin
            LogService.d(TAG, "is currently doing preLogin");
            return;
        }
        String phoneNumber = DTAccountLinkInfoStore.getSharedInstance().getPreLoginPhoneNumber();
        String serviceProvider = DTAccountLinkInfoStore.getSharedInstance().getServiceProvider();
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(serviceProvider)) {
            // - start preLogin step to prepare login sdk environment and obtain user phone number.
            DTAccountLinkInfoStore.getSharedInstance().setIsDoingPreLogin(true);
            // preLogin is given 8000 ms. The flag set above goes back to false elsewhere, and that
            // change triggers the observer in onCreateView.
            int timeoutMs = 8 * 1000;
            LinkAccount.getInstance().preLogin(timeoutMs);
        } else {
            LogService.d(TAG, "preLogin already complete");
        }
    }

    /**
     * Set by startLogin while preLogin is still running; whichever of the observer or the
     * two-second timer reads it first clears it and opens a login screen.
     */
    private boolean awaitingPreLogin = false;

    /**
     * Shows the loading fragment and the activity-wide loader flag, then asks LinkAccount for a
     * login token with a 5000 ms timeout.
     */
    private void startLinkingAccount() {
        LogService.d(TAG, "startLinkingAccount");
        // Uses the activity-scoped MainViewModel, so the loader flag is visible outside this
        // fragment.
        final MainViewModel viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        try {
            getParentFragmentManager().beginTransaction()
                    .add(R.id.main_fragment_container, new RegisterAndLoginLoadingFragment(), "RegisterAndLoginLoadingFragment")
                    .commit();
        } catch (IllegalStateException e) {
            LogService.e(TAG, "e:",e);
        }
        viewModel.setShouldDisplayLinkAccountLoader(true);
        int timeoutMs = 5 * 1000;
        LinkAccount.getInstance().getLoginToken(timeoutMs);

        // Clears the loader flag 200 ms after the token timeout, at 5200 ms, whether or not a
        // result arrived.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewModel.setShouldDisplayLinkAccountLoader(false);
            }
        }, timeoutMs + 200);
    }

    /**
     * User 点击登录/头像:
     * - if preLogin is running, show the loader and wait for its result,
     *   falling back to the register/login screen after a short wait;
     * - otherwise open the third-party login when a preLogin phone number is known,
     *   else the register/login screen.
     */
    private void startLogin() {
        LogService.d(TAG, "startLogin");
        LiveData<Boolean> isDoingPreLogin = DTAccountLinkInfoStore.getSharedInstance().isDoingPreLogin();
        // Read synchronously: a true value means a preLogin started earlier, for example by
        // startPreLogin in the same tap, is still running.
        Boolean result = isDoingPreLogin.getValue();
        // display loader, then wait till preLogin results back.
        if (result != null && result) {
            // Set before the loader is added, so the observer can react even if preLogin finishes
            // before the timer.
            awaitingPreLogin = true;
            try {
                getParentFragmentManager().beginTransaction()
                        .add(R.id.main_fragment_container, new RegisterAndLoginLoadingFragment(), "RegisterAndLoginLoadingFragment")
                        .commit();
            } catch (IllegalStateException e) {
                LogService.e(TAG, "e:",e);
            }
            // if timeout, remove the loader.
            int maxWait = 2 * 1000;
            // If preLogin has not finished within 2000 ms, this timer removes the loader and falls
            // back to the register/login screen; once the observer has cleared awaitingPreLogin,
            // only the loader removal runs.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Fragment registerAndLoginLoadingFragment = getParentFragmentManager().findFragmentByTag("RegisterAndLoginLoadingFragment");
                        if (registerAndLoginLoadingFragment != null) {
                            getParentFragmentManager().beginTransaction()
                                    .remove(registerAndLoginLoadingFragment)
                                    .commit();
                        }
                    } catch (IllegalStateException e) {
                        LogService.e(TAG, "e:", e);
                    }
                    if (awaitingPreLogin) {
                        awaitingPreLogin = false;
                        Intent i = new Intent(requireActivity(), RegisterAndLoginActivity.class);
                        startActivity(i);
                    }
                }
            }, maxWait);
        } else {
            // No preLogin is running, so the cached result decides at once: both values present
            // opens the third-party login, otherwise the register/login screen opens.
            String phoneNumber = DTAccountLinkInfoStore.getSharedInstance().getPreLoginPhoneNumber();
            String serviceProvider = DTAccountLinkInfoStore.getSharedInstance().getServiceProvider();
            //In case of success, try to present account link option
            if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(serviceProvider)) {
                Intent i = new Intent(requireActivity(), ThirdPartyLoginActivity.class);
                i.putExtra("PHONE_NUMBER", phoneNumber);
                i.putExtra("PROVIDER", serviceProvider);
                startActivity(i);
            } else {
                startActivity(new Intent(requireActivity(), RegisterAndLoginActivity.class));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the fragment becomes visible, a preLogin is started or refreshed when
        // permissions allow; startPreLogin itself skips cases that are logged in, running, or
        // already cached.
        FragmentActivity activity = requireActivity();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.CHANGE_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            startPreLogin();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view hierarchy held by the binding; the view-lifecycle observers have
        // already stopped by this point.
        binding = null;
    }

}
