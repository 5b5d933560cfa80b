/*
 * Builds the report form and checks it before confirming. Four type buttons write a code from 1 to
 * 4 into ReportViewModel, and its observer highlights the chosen one. The description field shows
 * a live character counter. The attachment grid gets its images from the system photo picker. On
 * confirm, the type and text are checked in order; a failure shows an ErrorFragment that is
 * removed two seconds later, and success adds ReportSuccessDialogFragment over the form in the
 * activity's container.
 */
package com.dranera.grt.ui.misc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dranera.grt.R;
import com.dranera.grt.databinding.FragmentReportBinding;
import com.dranera.grt.log.LogService;
import com.dranera.grt.ui.error.ErrorFragment;

import java.util.Collections;

public class ReportFragment extends Fragment {
    private static final String TAG = "ReportFragment";
    /**
     * Set in onCreateView; every listener below reads the view through it.
     */
    private FragmentReportBinding mBinding = null;
    /**
     * The add-slot callback reads this field both to count slots and to hand in picks, so it
     * cannot be a local that is still being built.
     */
    private ReportAttachmentImagesAdapter mAdapter = null;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        mBinding = FragmentReportBinding.inflate(inflater,container,false);
        View rootView = mBinding.getRoot();
        Context ctx = rootView.getContext();

        // The ViewModel is scoped to this fragment, so the chosen type survives configuration
        // changes while the fragment lives.
        ReportViewModel viewModel = new ViewModelProvider(this).get(ReportViewModel.class);

        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();

        viewModel.getReportType().observe(viewLifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                // Only the button whose code matches is selected; the initial value 0 selects
                // none.
                mBinding.reportFunctionalProblem.setSelected((null != type) && (1 == type));
                mBinding.reportUsageProblem.setSelected((null != type) && (2 == type));
                mBinding.reportFeedbacks.setSelected((null != type) && (3 == type));
                mBinding.reportComplaints.setSelected((null != type) && (4 == type));
            }
        });

        mBinding.reportFunctionalProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes: 1 functional problem, 2 usage problem, 3 feedback, 4 complaint; confirm
                // treats 0 or null as not chosen.
                viewModel.setReportType(1);
            }
        });
        mBinding.reportUsageProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.setReportType(2);
            }
        });
        mBinding.reportFeedbacks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.setReportType(3);
            }
        });
        mBinding.reportComplaints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.setReportType(4);
            }
        });

        mBinding.reportDetailDescriptionsContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter turns red above 500, the same limit confirm rejects; exactly 500
                // stays gray and passes.
                int textLength = s.length();
                // The length is passed as the format argument of the counter string resource.
                String text = getString(R.string.report_detail_text_count, textLength);
                Log.i(TAG,"textCount:" + text);
                mBinding.reportDetailDescriptionsTextCounter.setText(text);
                if(textLength > 500) {
                    mBinding.reportDetailDescriptionsTextCounter.setTextColor(getResources().getColor(R.color.red));
                }else {
                    mBinding.reportDetailDescriptionsTextCounter.setTextColor(getResources().getColor(R.color.gray));
                }
            }
        });

        mAdapter = new ReportAttachmentImagesAdapter(new ReportAttachmentImagesAdapter.AddImageButtonClickedListener() {
            @Override
            public void onClicked() {
                // getItemCount includes the add slot, so with 2 images it returns 3 and the picker
                // allows 7 more; PickMultipleVisualMedia needs at least 2, so the last one comes from
                // the single picker. The launcher is registered on every click under one key with the
                // activity's registry, which allows that at any time and keeps the latest one.
                int left = 10 - mAdapter.getItemCount();
                // A cancelled single pick gives null, and the null check then adds nothing.
                ActivityResultLauncher<PickVisualMediaRequest> activityResultLauncher = left > 1 ? requireActivity().getActivityResultRegistry().register(TAG, new ActivityResultContracts.PickMultipleVisualMedia(left), uris -> {
                    if (uris != null && mAdapter != null) {
                        mAdapter.addImages(uris);
                    }
                }) : requireActivity().getActivityResultRegistry().register(TAG, new ActivityResultContracts.PickVisualMedia(), uri -> {
                    if (uri != null && mAdapter != null) {
                        mAdapter.addImages(Collections.singletonList(uri));
                    }
                });
                // Both contracts are launched with an images-only request.
                activityResultLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
            }
        });
        mBinding.reportAttachmentImageGrid.setAdapter(mAdapter);
        // The grid shows three cells per row.
        mBinding.reportAttachmentImageGrid.setLayoutManager(new GridLayoutManager(ctx, 3));

        mBinding.reportConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requireContext throws if the fragment is detached, which ends the click before
                // any checks, outside the try below.
                requireContext();
                Integer type = viewModel.getReportType().getValue();
                // The checks run as type, then empty text, then more than 500 characters; the
                // first one that fails shows its message and returns.
                if(null == type || 0 == type) {
                    String errorMsg = getString(R.string.please_select_report_type);
                    displayError(errorMsg);
                    return;
                }
                String details = mBinding.reportDetailDescriptionsContent.getText().toString();
                if(0 == details.length()) {
                    String errorMsg = getString(R.string.please_describe_what_is_the_problem);
                    displayError(errorMsg);
                    return;
                }
                if(details.length() > 500) {
                    String errorMsg = getString(R.string.please_do_not_do_over_500_words);
                    displayError(errorMsg);
                    return;
                }
                try {
                    // commit throws IllegalStateException once the activity's state is saved; that
                    // is caught and logged, and the dialog is not shown.
                    getParentFragmentManager().beginTransaction().add(R.id.report_fragment_container, new ReportSuccessDialogFragment(), "ReportSuccessDialogFragment").commit();
                } catch (IllegalStateException e) {
                    LogService.e(TAG, "e:", e);
                }
            }
        });

        mBinding.reportPageBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the host activity directly, with no fragment result, so the activity's
                // result listener does not run.
                requireActivity().finish();
            }
        });

        return rootView;
    }

    /**
     * Each call adds one ErrorFragment under the tag "ErrorFragment" and posts its removal 2000 ms
     * later on the main looper. Removal looks the fragment up by tag, so if errors overlap, each
     * delayed task removes whichever fragment the lookup returns. If the fragment is detached by
     * then, getParentFragmentManager throws IllegalStateException, which is caught and logged.
     */
    private void displayError(String errorString) {
        getParentFragmentManager().beginTransaction().add(R.id.report_fragment_container, new ErrorFragment(errorString), "ErrorFragment").commit();
        Handler handler = new Handler(Looper.getMainLooper());
        // Remove the error overlay again after two seconds
        handler.postDelayed(() -> {
            try {
                FragmentManager fragmentManager = getParentFragmentManager();
                Fragment errorFragment = fragmentManager.findFragmentByTag("ErrorFragment");
                if(null != errorFragment) {
                    getParentFragmentManager().beginTransaction().remove(errorFragment).commit();
                }
            } catch (IllegalStateException e) {
                LogService.e(TAG, "e:", e);
            }
        }, 2000);
    }
}
