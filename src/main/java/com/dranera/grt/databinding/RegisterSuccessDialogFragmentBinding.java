/*
 * Binds the register-success dialog layout: an OK button, a cancel button and a message TextView.
 * The inflate overloads create the view tree and call bind. bind looks up the three children in
 * order and builds the binding only if every one exists. Otherwise it throws a
 * NullPointerException naming the first absent ID.
 */
package com.dranera.grt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranera.grt.R;

public final class RegisterSuccessDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton registerSuccessButtonCancel;

  @NonNull
  public final AppCompatButton registerSuccessButtonOk;

  @NonNull
  public final TextView registerSuccessDialogText;

  /**
   * Both buttons share the type AppCompatButton, so the call in bind must keep cancel before OK
   * here; swapping them would compile and wire each field to the other button.
   */
  private RegisterSuccessDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton registerSuccessButtonCancel,
      @NonNull AppCompatButton registerSuccessButtonOk,
      @NonNull TextView registerSuccessDialogText) {
    this.rootView = rootView;
    this.registerSuccessButtonCancel = registerSuccessButtonCancel;
    this.registerSuccessButtonOk = registerSuccessButtonOk;
    this.registerSuccessDialogText = registerSuccessDialogText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterSuccessDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterSuccessDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off in the inflater call so the inflated root, not the parent, is what
    // reaches bind. attachToParent is then honoured by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.register_success_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterSuccessDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup leaves the block through this label, with id set to the view that was
    // missing.
    missingId: {
      // The cancel button is checked first, so if both buttons are absent the message names
      // register_success_button_cancel.
      id = R.id.register_success_button_cancel;
      AppCompatButton registerSuccessButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (registerSuccessButtonCancel == null) {
        break missingId;
      }

      id = R.id.register_success_button_ok;
      AppCompatButton registerSuccessButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (registerSuccessButtonOk == null) {
        break missingId;
      }

      id = R.id.register_success_dialog_text;
      TextView registerSuccessDialogText = ViewBindings.findChildViewById(rootView, id);
      if (registerSuccessDialogText == null) {
        break missingId;
      }

      return new RegisterSuccessDialogFragmentBinding((ConstraintLayout) rootView,
          registerSuccessButtonCancel, registerSuccessButtonOk, registerSuccessDialogText);
    }
    // The resource name is resolved only on failure, turning the numeric ID into a readable name
    // such as one ending in ":id/register_success_button_ok".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
