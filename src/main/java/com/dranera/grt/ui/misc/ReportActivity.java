/*
 * Hosts the report screen: it adds a ReportFragment to its container on first creation, then waits
 * for the "REQUEST_KEY_REPORT" fragment result that ReportSuccessDialogFragment sends from its
 * done button. On that result it logs the success flag and finishes.
 */
package com.dranera.grt.ui.misc;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentResultListener;

import com.dranera.grt.R;
import com.dranera.grt.databinding.ActivityReportBinding;
import com.dranera.grt.log.LogService;

public class ReportActivity extends AppCompatActivity {
    private static final String TAG = "ReportActivity";

    ActivityReportBinding binding = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A recreated activity keeps the ReportFragment the fragment manager restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().setReorderingAllowed(true).add(R.id.report_fragment_container, ReportFragment.class, null).commit();
        }
        // The listener is tied to this activity's lifecycle, so a result set while the activity is
        // stopped is held and delivered once it is started again.
        getSupportFragmentManager().setFragmentResultListener("REQUEST_KEY_REPORT", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                // getBoolean gives false if the key is absent.
                boolean success = result.getBoolean("REPORT_RESULT_KEY_SUCCESS");
                LogService.d(TAG, "REPORT result:" + success);
                finish();
            }
        });
    }
}
