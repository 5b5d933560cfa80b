package com.dranera.grt.ui.error;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dranera.grt.R;
import com.dranera.grt.databinding.ErrorFragmentBinding;

/**
 * Shows a fixed error message in the error_fragment layout; the text comes only from the
 * constructor and is not saved in arguments.
 */
public class ErrorFragment extends Fragment {

    private final String mErrorText;

    public ErrorFragment(String errorText) {
        super(R.layout.error_fragment);
        this.mErrorText = errorText;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ErrorFragmentBinding binding = ErrorFragmentBinding.bind(view);
        // The binding is local, so no view reference outlives the view.
        binding.errorText.setText(mErrorText);
    }
}
