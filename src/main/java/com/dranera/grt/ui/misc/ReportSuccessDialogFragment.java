/*
 * Confirmation screen shown after a valid report; the layout given to the Fragment constructor is
 * inflated by Fragment itself. Its done button sends a result with "REPORT_RESULT_KEY_SUCCESS" set
 * to true under "REQUEST_KEY_REPORT", which ReportActivity listens for before it finishes.
 */
package com.dranera.grt.ui.misc;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dranera.grt.R;
import com.dranera.grt.databinding.ReportSuccessDialogFragmentBinding;

public class ReportSuccessDialogFragment extends Fragment {
    public ReportSuccessDialogFragment() {
        super(R.layout.report_success_dialog_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ReportSuccessDialogFragmentBinding binding = ReportSuccessDialogFragmentBinding.bind(view);
        binding.reportSuccessButtonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle result = new Bundle();
                result.putBoolean("REPORT_RESULT_KEY_SUCCESS", true);
                // The key and the result field must match the strings ReportActivity reads.
                getParentFragmentManager().setFragmentResult("REQUEST_KEY_REPORT", result);
            }
        });
    }
}
