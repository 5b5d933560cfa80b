/*
 * Shows a loading indicator that LoginFragment adds over its container during a login request and
 * removes by tag when the request ends. The animation starts once the view exists and needs no
 * other state.
 */
package com.dranera.grt.ui.login;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dranera.grt.R;
import com.dranera.grt.databinding.RegisterAndLoginLoadingFragmentBinding;

public class RegisterAndLoginLoadingFragment extends Fragment {


    public RegisterAndLoginLoadingFragment() {
        super(R.layout.register_and_login_loading_fragment);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RegisterAndLoginLoadingFragmentBinding binding = RegisterAndLoginLoadingFragmentBinding.bind(view);
        // Set in code and then read back; only a drawable that implements Animatable, such as an
        // animation list, is started, and any other drawable is shown still.
        binding.loading.setBackgroundResource(R.drawable.loading_animation);
        Drawable background = binding.loading.getBackground();
        if (background instanceof Animatable) {
            ((Animatable) background).start();
        }
    }
}
