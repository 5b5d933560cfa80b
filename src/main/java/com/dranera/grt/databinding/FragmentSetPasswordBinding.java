/*
 * Holds typed references to the views of the set-password layout so callers can reach them without
 * their own ID lookups. Either inflate overload builds the layout's view tree and hands its root
 * to bind. bind can also be called directly on a root inflated elsewhere. It finds each required
 * child by ID and throws as soon as one is absent. Every view field is final and is set once by
 * the private constructor, which only bind calls.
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

public final class FragmentSetPasswordBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot; bind stores the view it was given
   * here after casting it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ConstraintLayout passwordAreaContent;

  @NonNull
  public final ImageView passwordIcon;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final ConstraintLayout phoneNumberAreaContent;

  @NonNull
  public final ImageView phoneNumberIcon;

  @NonNull
  public final TextView phoneNumberInput;

  @NonNull
  public final AppCompatButton savePasswordButton;

  @NonNull
  public final ImageView setPasswordBackButton;

  @NonNull
  public final TextView setPasswordTitle;

  /**
   * Only bind calls this, and only after every child lookup has succeeded, so none of the
   * arguments is null here.
   */
  private FragmentSetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorText, @NonNull ConstraintLayout passwordAreaContent,
      @NonNull ImageView passwordIcon, @NonNull EditText passwordInput,
      @NonNull ConstraintLayout phoneNumberAreaContent, @NonNull ImageView phoneNumberIcon,
      @NonNull TextView phoneNumberInput, @NonNull AppCompatButton savePasswordButton,
      @NonNull ImageView setPasswordBackButton, @NonNull TextView setPasswordTitle) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.passwordAreaContent = passwordAreaContent;
    this.passwordIcon = passwordIcon;
    this.passwordInput = passwordInput;
    this.phoneNumberAreaContent = phoneNumberAreaContent;
    this.phoneNumberIcon = phoneNumberIcon;
    this.phoneNumberInput = phoneNumberInput;
    this.savePasswordButton = savePasswordButton;
    this.setPasswordBackButton = setPasswordBackButton;
    this.setPasswordTitle = setPasswordTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and gets no layout params from a
   * container.
   */
  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from the
    // layout's own attributes. Attaching is done by hand below, which keeps the inflated root as
    // the returned view instead of the parent.
    View root = inflater.inflate(R.layout.fragment_set_password, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this labeled block at the first missing view, which skips the
    // constructor call; id still holds that view's ID when control reaches the error code after
    // the block.
    missingId: {
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.password_area_content;
      ConstraintLayout passwordAreaContent = ViewBindings.findChildViewById(rootView, id);
      if (passwordAreaContent == null) {
        break missingId;
      }

      id = R.id.password_icon;
      ImageView passwordIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordIcon == null) {
        break missingId;
      }

      id = R.id.password_input;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.phone_number_area_content;
      ConstraintLayout phoneNumberAreaContent = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberAreaContent == null) {
        break missingId;
      }

      id = R.id.phone_number_icon;
      ImageView phoneNumberIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberIcon == null) {
        break missingId;
      }

      id = R.id.phone_number_input;
      TextView phoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInput == null) {
        break missingId;
      }

      id = R.id.save_password_button;
      AppCompatButton savePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (savePasswordButton == null) {
        break missingId;
      }

      id = R.id.set_password_back_button;
      ImageView setPasswordBackButton = ViewBindings.findChildViewById(rootView, id);
      if (setPasswordBackButton == null) {
        break missingId;
      }

      id = R.id.set_password_title;
      TextView setPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (setPasswordTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, because getRoot is
      // declared to return one.
      return new FragmentSetPasswordBinding((ConstraintLayout) rootView, errorText,
          passwordAreaContent, passwordIcon, passwordInput, phoneNumberAreaContent, phoneNumberIcon,
          phoneNumberInput, savePasswordButton, setPasswordBackButton, setPasswordTitle);
    }
    // getResourceName gives the package:type/entry form, so a missing error_text view produces a
    // message ending in ":id/error_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
