/*
 * Hosts ResetPasswordFragment in one container and closes itself once that fragment posts a result
 * under "REQUEST_KEY_RESET_PASSWORD". The fragment carries out the password change. This activity
 * only adds the fragment on first creation, logs the reported flag and finishes.
 */
package com.dranera.grt.ui.password;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.dranera.grt.R;
import com.dranera.grt.databinding.ActivityResetPasswordBinding;
import com.dranera.grt.log.LogService;

public class ResetPasswordActivity extends AppCompatActivity {

    private static final String TAG = "ResetPasswordActivity";
    ActivityResetPasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResetPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        FragmentManager fragmentManager = getSupportFragmentManager();
        // Added on the first onCreate only; after recreation the fragment manager has already
        // restored it.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    // Add the fragment to the container
                    .add(R.id.reset_password_fragment_container, ResetPasswordFragment.class, null)
                    .commit();
        }

        // This is registered on every onCreate against this activity's lifecycle, so a recreated
        // activity listens again. The fragment sends through its parent fragment manager, which is
        // this one.
        fragmentManager.setFragmentResultListener("REQUEST_KEY_RESET_PASSWORD", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                // getBoolean yields false when the key is missing. The fragment only ever sends
                // true, so any result that arrives closes the screen.
                boolean success = result.getBoolean("RESET_PASSWORD_RESULT_KEY_SUCCESS");
                LogService.d(TAG, "RESET_PASSWORD result:" + success);
                finish();
            }
        });
    }
}
