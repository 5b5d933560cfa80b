/*
 * A confirmation pane that turns its two buttons into one boolean fragment result. It sends that
 * result to its parent fragment manager and leaves removing itself to the listener there.
 */
package com.dranera.grt.ui.login;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dranera.grt.R;
import com.dranera.grt.databinding.RegisterSuccessDialogFragmentBinding;

/**
 * Shown over RegisterFragment after a successful register; OK goes to the login screen, cancel stays.
 * Both answer on "REQUEST_KEY_GO_TO_LOGIN", where RegisterAndLoginActivity removes this dialog.
 */
public class RegisterSuccessDialogFragment extends Fragment {

    /**
     * Passing the layout id lets Fragment's default onCreateView inflate it, so onViewCreated only
     * has to bind to the view.
     */
    public RegisterSuccessDialogFragment() {
        super(R.layout.register_success_dialog_fragment);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RegisterSuccessDialogFragmentBinding binding = RegisterSuccessDialogFragmentBinding.bind(view);
        binding.registerSuccessButtonOk.setOnClickListener(v -> answer(true));
        binding.registerSuccessButtonCancel.setOnClickListener(v -> answer(false));
    }

    /**
     * The result is set on the parent manager, where the listener is registered. A result set
     * before any listener exists is kept until one registers, and a later answer under the same
     * key replaces it.
     */
    private void answer(boolean goToLogin) {
        Bundle result = new Bundle();
        // True for OK and false for cancel.
        result.putBoolean("GO_TO_LOGIN_RESULT_KEY_SUCCESS", goToLogin);
        getParentFragmentManager().setFragmentResult("REQUEST_KEY_GO_TO_LOGIN", result);
    }
}
