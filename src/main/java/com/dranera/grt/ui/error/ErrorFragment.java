package com.dranera.grt.ui.error;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dranera.grt.R;
import com.dranera.grt.databinding.ErrorFragmentBinding;

/**
 * Shows a fixed error message in the error_fragment layout; the text given to the constructor is
 * kept in the arguments, so a recreated fragment shows it too.
 */
public class ErrorFragment extends Fragment {

    private static final String ARG_ERROR_TEXT = "errorText";

    public ErrorFragment() {
        super(R.layout.error_fragment);
    }

    public ErrorFragment(String errorText) {
        this();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_ERROR_TEXT, errorText);
        setArguments(arguments);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ErrorFragmentBinding binding = ErrorFragmentBinding.bind(view);
        // The binding is local, so no view reference outlives the view.
        binding.errorText.setText(requireArguments().getString(ARG_ERROR_TEXT));
    }
}
