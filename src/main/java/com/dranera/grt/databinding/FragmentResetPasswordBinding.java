/*
 * Binds the fragment_reset_password layout to typed references for its ten child views. Either
 * inflate overload inflates the layout and passes the root to bind; callers holding an inflated
 * root call bind directly. bind resolves the views in a fixed order, builds the binding only when
 * all are present, and otherwise throws a NullPointerException carrying the name of the first
 * missing id.
 */
package com.dranera.grt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranera.grt.R;

public final class FragmentResetPasswordBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns this same instance on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ConstraintLayout newPasswordAreaContent;

  @NonNull
  public final ConstraintLayout newPasswordConfirmAreaContent;

  @NonNull
  public final ImageView newPasswordConfirmIcon;

  /**
   * Typed as EditText, like newPasswordInput, so callers read the two entered values directly; the
   * binding itself never compares them.
   */
  @NonNull
  public final EditText newPasswordConfirmInput;

  @NonNull
  public final ImageView newPasswordIcon;

  @NonNull
  public final EditText newPasswordInput;

  /**
   * Typed as ImageView rather than a button class, so only View-level click handling is available
   * on it.
   */
  @NonNull
  public final ImageView resetPasswordBackButton;

  @NonNull
  public final TextView resetPasswordTitle;

  @NonNull
  public final AppCompatButton savePasswordButton;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so each field is
   * non-null.
   */
  private FragmentResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorText, @NonNull ConstraintLayout newPasswordAreaContent,
      @NonNull ConstraintLayout newPasswordConfirmAreaContent,
      @NonNull ImageView newPasswordConfirmIcon, @NonNull EditText newPasswordConfirmInput,
      @NonNull ImageView newPasswordIcon, @NonNull EditText newPasswordInput,
      @NonNull ImageView resetPasswordBackButton, @NonNull TextView resetPasswordTitle,
      @NonNull AppCompatButton savePasswordButton) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.newPasswordAreaContent = newPasswordAreaContent;
    this.newPasswordConfirmAreaContent = newPasswordConfirmAreaContent;
    this.newPasswordConfirmIcon = newPasswordConfirmIcon;
    this.newPasswordConfirmInput = newPasswordConfirmInput;
    this.newPasswordIcon = newPasswordIcon;
    this.newPasswordInput = newPasswordInput;
    this.resetPasswordBackButton = resetPasswordBackButton;
    this.resetPasswordTitle = resetPasswordTitle;
    this.savePasswordButton = savePasswordButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root stays detached and receives no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself; the parent, when
    // given, only shapes the LayoutParams.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a root of this layout whose top view is a ConstraintLayout, because it is
   * cast when the binding is built.
   */
  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves the id of the failing view in place.
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.new_password_area_content;
      ConstraintLayout newPasswordAreaContent = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordAreaContent == null) {
        break missingId;
      }

      id = R.id.new_password_confirm_area_content;
      ConstraintLayout newPasswordConfirmAreaContent = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordConfirmAreaContent == null) {
        break missingId;
      }

      id = R.id.new_password_confirm_icon;
      ImageView newPasswordConfirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordConfirmIcon == null) {
        break missingId;
      }

      // Example: if this view is absent but the four before it exist, id equals
      // R.id.new_password_confirm_input and the remaining five lookups never run.
      id = R.id.new_password_confirm_input;
      EditText newPasswordConfirmInput = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordConfirmInput == null) {
        break missingId;
      }

      id = R.id.new_password_icon;
      ImageView newPasswordIcon = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordIcon == null) {
        break missingId;
      }

      id = R.id.new_password_input;
      EditText newPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = R.id.reset_password_back_button;
      ImageView resetPasswordBackButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordBackButton == null) {
        break missingId;
      }

      id = R.id.reset_password_title;
      TextView resetPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordTitle == null) {
        break missingId;
      }

      id = R.id.save_password_button;
      AppCompatButton savePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (savePasswordButton == null) {
        break missingId;
      }

      // All ten lookups passed; the arguments follow the constructor's parameter order, which
      // matters because several share the type ImageView or ConstraintLayout.
      return new FragmentResetPasswordBinding((ConstraintLayout) rootView, errorText,
          newPasswordAreaContent, newPasswordConfirmAreaContent, newPasswordConfirmIcon,
          newPasswordConfirmInput, newPasswordIcon, newPasswordInput, resetPasswordBackButton,
          resetPasswordTitle, savePasswordButton);
    }
    // Gives the failing id as its full resource name, such as
    // com.dranera.grt:id/save_password_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
