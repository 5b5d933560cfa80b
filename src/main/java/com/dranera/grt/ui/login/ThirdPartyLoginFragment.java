/*
 * Shows a one-tap login screen for a phone number and a carrier, and reports its outcome to the
 * parent fragment manager under the request key "REQUEST_KEY_THIRD_PARTY_LOGIN". newInstance
 * stores the number and provider as arguments, and onCreate reads them back. onCreateView binds
 * the view to a ThirdPartyLoginFragmentViewModel. One of its LiveData values drives the terms
 * checkbox and the login button's enabled state; the other controls removal of a loading overlay.
 * Tapping login adds that overlay, requests a token from LinkAccount and schedules the overlay's
 * removal. Back and switch-to-password each publish a failure result with a reason string.
 */
package com.dranera.grt.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cc.selvozo.linkaccount.LinkAccount;

import com.dranera.grt.R;
import com.dranera.grt.WebActivity;
import com.dranera.grt.databinding.FragmentThirdPartyLoginBinding;
import com.dranera.grt.log.LogService;
import com.dranera.grt.service.ServerSettings;

public class ThirdPartyLoginFragment extends Fragment {

    /**
     * onCreateView compares these values with the ARG_PROVIDER argument to pick the service text
     * and the second terms link. Any other value, or null, leaves those views as the layout
     * defines them.
     */
    public static final String PROVIDER_CHINA_UNICOM = "CHINA_UNICOM";
    public static final String PROVIDER_CMCC = "CMCC";
    public static final String PROVIDER_CTC = "CTC";

    private static final String TAG = "3rdPartyLoginFragment";

    public static final String ARG_PROVIDER = "PROVIDER";
    public static final String ARG_PHONE_NUMBER = "PHONE_NUMBER";

    /**
     * Valid only between onCreateView and onDestroyView; it is null outside that window.
     */
    private FragmentThirdPartyLoginBinding mBinding;

    private String mPhoneNumber;
    private String mProvider;

    /**
     * The values go into the arguments Bundle so they survive the fragment being recreated. Either
     * may be null.
     */
    public static ThirdPartyLoginFragment newInstance(final String phoneNumber, final String provider) {
        ThirdPartyLoginFragment fragment = new ThirdPartyLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PHONE_NUMBER, phoneNumber);
        bundle.putString(ARG_PROVIDER, provider);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without newInstance has no arguments, so both fields stay null.
        if (getArguments() != null) {
            mPhoneNumber = getArguments().getString(ARG_PHONE_NUMBER);
            mProvider = getArguments().getString(ARG_PROVIDER);
        }
    }

    @Override
    public View onCreateView(
        final LayoutInflater inflater,
        final ViewGroup container,
        final Bundle savedInstanceState
    ) {
        mBinding = FragmentThirdPartyLoginBinding.inflate(inflater, container, false);
        mBinding.thirdPartyLoginBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Bundle result = new Bundle();
                // The parent tells the two failure paths apart by the reason string: "BACK" here,
                // "SWITCH_TO_PASSWORD_LOGIN" for the password button.
                result.putBoolean("THIRD_PARTY_LOGIN_RESULT_KEY_SUCCESS", false);
                result.putString("THIRD_PARTY_LOGIN_RESULT_KEY_FAILURE_REASON", "BACK");
                getParentFragmentManager().setFragmentResult("REQUEST_KEY_THIRD_PARTY_LOGIN", result);
            }
        });

        mBinding.thirdPartyLoginBarredPhoneNumber.setText(mPhoneNumber);

        // The ViewModel is scoped to this fragment, so the checkbox state outlives a view rebuild.
        // The observers are tied to the view lifecycle, so they stop before onDestroyView clears
        // mBinding.
        final ThirdPartyLoginFragmentViewModel viewModel = new ViewModelProvider(this).get(ThirdPartyLoginFragmentViewModel.class);
        final LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        viewModel.isTNCChecked().observe(viewLifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean isChecked) {
                if (isChecked) {
                    mBinding.thirdLoginTncCheckbox.setImageResource(R.mipmap.logon_icon_check_selected);
                } else {
                    mBinding.thirdLoginTncCheckbox.setImageResource(R.mipmap.logon_icon_check_normal);
                }
                mBinding.thirdPartyLoginButton.setEnabled(isChecked);
            }
        });
        viewModel.getShouldDisplayLinkAccountLoader().observe(viewLifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean shouldDisplay) {
                // Only a false or null value acts; true leaves the overlay in place. The lookup
                // uses the same tag the login button uses when adding the loading fragment.
                if (shouldDisplay == null || Boolean.FALSE.equals(shouldDisplay)) {
                    try {
                        final Fragment fragment = getParentFragmentManager().findFragmentByTag("RegisterAndLoginLoadingFragment");
                        if (fragment != null) {
                            getParentFragmentManager().beginTransaction()
                                .remove(fragment)
                                .commit();
                        }
                    } catch (IllegalStateException e) {
                        LogService.e(TAG, "e:", e);
                    }
                }
            }
        });
        mBinding.thirdLoginTncCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // A null value, the state before any tap, counts as unchecked, so the first tap
                // sets it to true.
                final boolean newValue = !Boolean.TRUE.equals(viewModel.isTNCChecked().getValue());
                viewModel.setTNCChecked(newValue);
            }
        });

        // Each carrier gets its own service text, terms title and terms page opened in WebActivity
        // through the "URL_EXTRA" extra.
        if (PROVIDER_CMCC.equals(mProvider)) {
            mBinding.thirdPartyLoginServiceProviderText.setText("中国移动提供认证服务");
            mBinding.thirdLoginTncText2.setText("《中国移动认证服务条款》");
            mBinding.thirdLoginTncText2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final Intent intent = new Intent(requireActivity(), WebActivity.class);
                    intent.putExtra(
                        "URL_EXTRA",
                        "https://wap.cmpassport.com/resources/html/contract.html"
                    );
                    startActivity(intent);
                }
            });
        } else if (PROVIDER_CHINA_UNICOM.equals(mProvider)) {
            mBinding.thirdPartyLoginServiceProviderText.setText("中国联通提供认证服务");
            mBinding.thirdLoginTncText2.setText("《联通统一认证服务条款》");
            mBinding.thirdLoginTncText2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final Intent intent = new Intent(requireActivity(), WebActivity.class);
                    intent.putExtra(
                        "URL_EXTRA",
                        "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=t"
                    );
                    startActivity(intent);
                }
            });
        } else if (PROVIDER_CTC.equals(mProvider)) {
            mBinding.thirdPartyLoginServiceProviderText.setText("天翼账号提供认证服务");
            mBinding.thirdLoginTncText2.setText("《天翼账号服务与隐私协议地址》");
            mBinding.thirdLoginTncText2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final Intent intent = new Intent(requireActivity(), WebActivity.class);
                    intent.putExtra(
                        "URL_EXTRA",
                        "https://e.189.cn/sdk/agreement/detail.do?hidetop=true"
                    );
                    startActivity(intent);
                }
            });
        }

        // These two terms pages are built from the configurable ServerSettings.web() base plus a
        // fixed page name. Unlike the carrier link, they are wired for every provider.
        mBinding.thirdLoginTncText4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Intent intent = new Intent(requireActivity(), WebActivity.class);
                intent.putExtra(
                    "URL_EXTRA",
                    ServerSettings.web() + "/grxt-yh.html"
                );
                startActivity(intent);
            }
        });
        mBinding.thirdLoginTncText6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Intent intent = new Intent(requireActivity(), WebActivity.class);
                intent.putExtra(
                    "URL_EXTRA",
                    ServerSettings.web() + "/grxt-ys.html"
                );
                startActivity(intent);
            }
        });

        // A main-looper Handler makes the delayed callback run on the main thread, where
        // MutableLiveData.setValue must be called.
        final Handler handler = new Handler(Looper.getMainLooper());
        mBinding.thirdPartyLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Setting true first means the later switch to false counts as a change that the
                // loader observer sees and acts on.
                viewModel.setShouldDisplayLinkAccountLoader(true);
                try {
                    // The tag must match the findFragmentByTag lookup in the loader observer, or
                    // the overlay is never removed.
                    getParentFragmentManager().beginTransaction()
                        .add(
                            R.id.third_party_login_fragment_container,
                            new RegisterAndLoginLoadingFragment(),
                            "RegisterAndLoginLoadingFragment"
                        )
                        .commit();
                } catch (IllegalStateException e) {
                    LogService.e(TAG, "e:", e);
                }
                LinkAccount.getInstance().getLoginToken(5000);
                // Hide the loader shortly after the token request times out
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This callback sets false unconditionally once the 5200 ms delay has
                        // passed, which removes the overlay through the observer.
                        viewModel.setShouldDisplayLinkAccountLoader(false);
                    }
                }, 5200);
            }
        });

        mBinding.switchToPasswordLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Bundle result = new Bundle();
                result.putBoolean("THIRD_PARTY_LOGIN_RESULT_KEY_SUCCESS", false);
                result.putString("THIRD_PARTY_LOGIN_RESULT_KEY_FAILURE_REASON", "SWITCH_TO_PASSWORD_LOGIN");
                getParentFragmentManager().setFragmentResult("REQUEST_KEY_THIRD_PARTY_LOGIN", result);
            }
        });

        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view tree reference, since the fragment can outlive its view.
        mBinding = null;
    }

}
