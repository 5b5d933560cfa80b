package com.dranera.grt.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dranera.grt.databinding.FragmentAboutBinding;

/**
 * The about page: the app's icon, version and description as the layout gives them; back closes it.
 */
public class AboutFragment extends Fragment {

    public AboutFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        FragmentAboutBinding binding = FragmentAboutBinding.inflate(inflater, container, false);
        // Back finishes the hosting activity rather than popping this fragment.
        binding.aboutPageBackButton.setOnClickListener(v -> requireActivity().finish());
        return binding.getRoot();
    }
}
