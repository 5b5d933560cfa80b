/*
 * A logout prompt that keeps the latest active user from Room's LiveData while it is shown. On OK
 * it clears that user's isActive flag on a background thread and removes itself without waiting.
 * After the write, getActiveUserLiveData emits the next most recent active user, or null if there
 * is none.
 */
package com.dranera.grt.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dranera.grt.R;
import com.dranera.grt.databinding.ExitLoginConfirmFragmentBinding;
import com.dranera.grt.store.UserInfo;
import com.dranera.grt.store.UserInfoStore;

/**
 * Asks before logging out; OK makes the active user inactive in the store, and both buttons close the dialog.
 */
public class ExitLoginConfirmFragment extends Fragment {

    /**
     * Latest value of the active-user query. It is null before Room first emits or when nobody is
     * active, and OK then only closes the dialog.
     */
    private UserInfo activeUser;

    public ExitLoginConfirmFragment() {
        super(R.layout.exit_login_confirm_fragment);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ExitLoginConfirmFragmentBinding binding = ExitLoginConfirmFragmentBinding.bind(view);
        // Observed with the view lifecycle, so the cached user stops updating once the view is
        // destroyed.
        UserInfoStore.getSharedInstance().db.userInfoDao().getActiveUserLiveData()
                .observe(getViewLifecycleOwner(), userInfo -> activeUser = userInfo);
        binding.exitLoginConfirmButtonOk.setOnClickListener(v -> {
            // Copied to a final local so the thread writes the user seen at click time, even if
            // the LiveData emits again meanwhile.
            final UserInfo userInfo = activeUser;
            if (userInfo != null) {
                // Room refuses queries on the main thread.
                new Thread(() -> {
                    // The object Room emitted is changed and written back; @Update finds its row
                    // by the name key.
                    userInfo.isActive = false;
                    UserInfoStore.getSharedInstance().db.userInfoDao().updateUserInfo(userInfo);
                }).start();
            }
            // The dialog closes at once, without waiting for the write to finish.
            close();
        });
        binding.exitLoginConfirmButtonCancel.setOnClickListener(v -> close());
    }

    private void close() {
        // commit is asynchronous, so the view is removed on a later frame.
        getParentFragmentManager().beginTransaction().remove(this).commit();
    }
}
