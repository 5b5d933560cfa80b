/*
 * Binds the exit-login confirmation layout, whose root must be a ConstraintLayout holding a cancel
 * button, an OK button and a text view. Both inflate overloads end in bind, and bind is also the
 * direct path for a view that is already inflated. bind resolves all three children by id before
 * it builds the instance, so every public field is non-null once an instance exists. A missing
 * child stops binding with a NullPointerException, and no partly filled object is returned.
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

public final class ExitLoginConfirmFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton exitLoginConfirmButtonCancel;

  @NonNull
  public final AppCompatButton exitLoginConfirmButtonOk;

  @NonNull
  public final TextView exitLoginConfirmDialogText;

  private ExitLoginConfirmFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton exitLoginConfirmButtonCancel,
      @NonNull AppCompatButton exitLoginConfirmButtonOk,
      @NonNull TextView exitLoginConfirmDialogText) {
    this.rootView = rootView;
    this.exitLoginConfirmButtonCancel = exitLoginConfirmButtonCancel;
    this.exitLoginConfirmButtonOk = exitLoginConfirmButtonOk;
    this.exitLoginConfirmDialogText = exitLoginConfirmDialogText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitLoginConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitLoginConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and bind
    // needs that root. The parent still supplies layout params. When attachToParent is true,
    // parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.exit_login_confirm_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitLoginConfirmFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.exit_login_confirm_button_cancel;
      // Lookups run in field order. If both the OK button and the text view are absent, the
      // exception names the OK button's id because it is checked first.
      AppCompatButton exitLoginConfirmButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (exitLoginConfirmButtonCancel == null) {
        break missingId;
      }

      id = R.id.exit_login_confirm_button_ok;
      AppCompatButton exitLoginConfirmButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (exitLoginConfirmButtonOk == null) {
        break missingId;
      }

      id = R.id.exit_login_confirm_dialog_text;
      TextView exitLoginConfirmDialogText = ViewBindings.findChildViewById(rootView, id);
      if (exitLoginConfirmDialogText == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout. Any other view type throws
      // ClassCastException here, even when all three children were found.
      return new ExitLoginConfirmFragmentBinding((ConstraintLayout) rootView,
          exitLoginConfirmButtonCancel, exitLoginConfirmButtonOk, exitLoginConfirmDialogText);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // name, so the message reads as the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
