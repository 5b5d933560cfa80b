/*
 * Hosts SetPasswordFragment and finishes when that fragment reports a result under
 * "REQUEST_KEY_SET_PASSWORD". On first creation it copies the intent extras for the account name
 * and the calling screen into the fragment's argument bundle. The fragment sets the password and
 * posts its result through this activity's fragment manager.
 */
package com.dranera.grt.ui.password;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.dranera.grt.R;
import com.dranera.grt.databinding.ActivitySetPasswordBinding;
import com.dranera.grt.log.LogService;

public class SetPasswordActivity extends AppCompatActivity {

    private static final String TAG = "SetPasswordActivity";
    /**
     * These alias the fragment's argument keys, so a caller's extras can be copied into the
     * arguments under the same key without renaming.
     */
    public static final String INTENT_EXTRA_ACCOUNT_NAME = SetPasswordFragment.ARG_ACCOUNT_NAME;
    public static final String INTENT_EXTRA_ACTIVITY_CALLER = SetPasswordFragment.ARG_ACTIVITY_CALLER;
    ActivitySetPasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySetPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The bundle stays empty when the intent carries neither extra. The fragment then reads
        // null for both values: the account field shows nothing and the back button keeps the
        // layout's icon.
        Bundle arguments = new Bundle();
        Intent intent = getIntent();
        if (intent != null) {
            String activityCaller = intent.getStringExtra(INTENT_EXTRA_ACTIVITY_CALLER);
            String accountName = intent.getStringExtra(INTENT_EXTRA_ACCOUNT_NAME);
            // Only non-null extras are copied, so a missing extra is simply absent from the bundle
            // rather than stored as null.
            if (activityCaller != null) {
                arguments.putString(INTENT_EXTRA_ACTIVITY_CALLER, activityCaller);

            }

            if (accountName != null) {
                arguments.putString(INTENT_EXTRA_ACCOUNT_NAME, accountName);
            }

        } // end if


        FragmentManager fragmentManager = getSupportFragmentManager();
        // Added on the first onCreate only; after recreation the fragment is restored by the
        // manager.
        if (savedInstanceState == null) {
            // Recreation skips this step because the fragment manager restores the fragment
            // together with its original arguments.
            fragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    // Add the fragment to the container
                    .add(R.id.set_password_fragment_container, SetPasswordFragment.class, arguments)
                    .commit();
        }

        // This is re-registered on every onCreate against this activity's lifecycle, so a
        // recreated activity still receives the fragment's result.
        fragmentManager.setFragmentResultListener("REQUEST_KEY_SET_PASSWORD", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                boolean success = result.getBoolean("SET_PASSWORD_RESULT_KEY_SUCCESS");
                LogService.d(TAG, "SET_PASSWORD result:" + success);
                finish();
            }
        });

    }
}
