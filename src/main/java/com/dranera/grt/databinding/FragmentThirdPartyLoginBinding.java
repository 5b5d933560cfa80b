/*
 * Binds the views of the third-party login layout: two AppCompatButtons, two ImageViews, nine
 * TextViews and one ConstraintLayout area. inflate creates the tree from the layout resource and
 * delegates to bind. bind resolves those fourteen child views in a fixed order and builds the
 * object only when all are found. A missing child ends binding with a NullPointerException naming
 * the first absent ID, so the layout must declare every ID this class looks up.
 */
package com.dranera.grt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranera.grt.R;

public final class FragmentThirdPartyLoginBinding implements ViewBinding {
  /**
   * Returned as-is by getRoot; bind fills it with the view it was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton switchToPasswordLoginButton;

  @NonNull
  public final ConstraintLayout thirdLoginTncArea;

  @NonNull
  public final ImageView thirdLoginTncCheckbox;

  /**
   * thirdLoginTncText1 through thirdLoginTncText6 are six separate TextViews, each resolved by its
   * own ID. The binding does not group them, so code that updates them together has to touch each
   * field.
   */
  @NonNull
  public final TextView thirdLoginTncText1;

  @NonNull
  public final TextView thirdLoginTncText2;

  @NonNull
  public final TextView thirdLoginTncText3;

  @NonNull
  public final TextView thirdLoginTncText4;

  @NonNull
  public final TextView thirdLoginTncText5;

  @NonNull
  public final TextView thirdLoginTncText6;

  @NonNull
  public final ImageView thirdPartyLoginBackButton;

  @NonNull
  public final TextView thirdPartyLoginBarredPhoneNumber;

  @NonNull
  public final AppCompatButton thirdPartyLoginButton;

  @NonNull
  public final TextView thirdPartyLoginServiceProviderText;

  @NonNull
  public final TextView thirdPartyLoginTitle;

  /**
   * Argument order matches the field list, and the call in bind must pass its lookups in this same
   * order. Many parameters share the type TextView, so a swap would still compile and quietly bind
   * the wrong views.
   */
  private FragmentThirdPartyLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton switchToPasswordLoginButton,
      @NonNull ConstraintLayout thirdLoginTncArea, @NonNull ImageView thirdLoginTncCheckbox,
      @NonNull TextView thirdLoginTncText1, @NonNull TextView thirdLoginTncText2,
      @NonNull TextView thirdLoginTncText3, @NonNull TextView thirdLoginTncText4,
      @NonNull TextView thirdLoginTncText5, @NonNull TextView thirdLoginTncText6,
      @NonNull ImageView thirdPartyLoginBackButton,
      @NonNull TextView thirdPartyLoginBarredPhoneNumber,
      @NonNull AppCompatButton thirdPartyLoginButton,
      @NonNull TextView thirdPartyLoginServiceProviderText, @NonNull TextView thirdPartyLoginTitle) {
    this.rootView = rootView;
    this.switchToPasswordLoginButton = switchToPasswordLoginButton;
    this.thirdLoginTncArea = thirdLoginTncArea;
    this.thirdLoginTncCheckbox = thirdLoginTncCheckbox;
    this.thirdLoginTncText1 = thirdLoginTncText1;
    this.thirdLoginTncText2 = thirdLoginTncText2;
    this.thirdLoginTncText3 = thirdLoginTncText3;
    this.thirdLoginTncText4 = thirdLoginTncText4;
    this.thirdLoginTncText5 = thirdLoginTncText5;
    this.thirdLoginTncText6 = thirdLoginTncText6;
    this.thirdPartyLoginBackButton = thirdPartyLoginBackButton;
    this.thirdPartyLoginBarredPhoneNumber = thirdPartyLoginBarredPhoneNumber;
    this.thirdPartyLoginButton = thirdPartyLoginButton;
    this.thirdPartyLoginServiceProviderText = thirdPartyLoginServiceProviderText;
    this.thirdPartyLoginTitle = thirdPartyLoginTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThirdPartyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThirdPartyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater size the root from the parent
    // while still returning the root itself. Adding it to the parent is left to the branch below.
    View root = inflater.inflate(R.layout.fragment_third_party_login, parent, false);
    // A null parent combined with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThirdPartyLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup: breaking out skips the
    // return and leaves id set to the view that was not found.
    missingId: {
      // Lookups run in declaration order, so when several views are absent only the first one is
      // reported. For example, with third_login_tnc_text3 and third_party_login_title both
      // missing, the message names third_login_tnc_text3.
      id = R.id.switch_to_password_login_button;
      AppCompatButton switchToPasswordLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (switchToPasswordLoginButton == null) {
        break missingId;
      }

      id = R.id.third_login_tnc_area;
      ConstraintLayout thirdLoginTncArea = ViewBindings.findChildViewById(rootView, id);
      if (thirdLoginTncArea == null) {
        break missingId;
      }

      id = R.id.third_login_tnc_checkbox;
      ImageView thirdLoginTncCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (thirdLoginTncCheckbox == null) {
        break missingId;
      }

      id = R.id.third_login_tnc_text1;
      TextView thirdLoginTncText1 = ViewBindings.findChildViewById(rootView, id);
      if (thirdLoginTncText1 == null) {
        break missingId;
      }

      id = R.id.third_login_tnc_text2;
      TextView thirdLoginTncText2 = ViewBindings.findChildViewById(rootView, id);
      if (thirdLoginTncText2 == null) {
        break missingId;
      }

      id = R.id.third_login_tnc_text3;
      TextView thirdLoginTncText3 = ViewBindings.findChildViewById(rootView, id);
      if (thirdLoginTncText3 == null) {
        break missingId;
      }

      id = R.id.third_login_tnc_text4;
      TextView thirdLoginTncText4 = ViewBindings.findChildViewById(rootView, id);
      if (thirdLoginTncText4 == null) {
        break missingId;
      }

      id = R.id.third_login_tnc_text5;
      TextView thirdLoginTncText5 = ViewBindings.findChildViewById(rootView, id);
      if (thirdLoginTncText5 == null) {
        break missingId;
      }

      id = R.id.third_login_tnc_text6;
      TextView thirdLoginTncText6 = ViewBindings.findChildViewById(rootView, id);
      if (thirdLoginTncText6 == null) {
        break missingId;
      }

      id = R.id.third_party_login_back_button;
      ImageView thirdPartyLoginBackButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyLoginBackButton == null) {
        break missingId;
      }

      id = R.id.third_party_login_barred_phone_number;
      TextView thirdPartyLoginBarredPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyLoginBarredPhoneNumber == null) {
        break missingId;
      }

      id = R.id.third_party_login_button;
      AppCompatButton thirdPartyLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyLoginButton == null) {
        break missingId;
      }

      id = R.id.third_party_login_service_provider_text;
      TextView thirdPartyLoginServiceProviderText = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyLoginServiceProviderText == null) {
        break missingId;
      }

      id = R.id.third_party_login_title;
      TextView thirdPartyLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyLoginTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound root is not a ConstraintLayout.
      return new FragmentThirdPartyLoginBinding((ConstraintLayout) rootView,
          switchToPasswordLoginButton, thirdLoginTncArea, thirdLoginTncCheckbox, thirdLoginTncText1,
          thirdLoginTncText2, thirdLoginTncText3, thirdLoginTncText4, thirdLoginTncText5,
          thirdLoginTncText6, thirdPartyLoginBackButton, thirdPartyLoginBarredPhoneNumber,
          thirdPartyLoginButton, thirdPartyLoginServiceProviderText, thirdPartyLoginTitle);
    }
    // The message carries the full resource name, such as one ending in
    // ":id/third_party_login_title", which identifies which layout ID is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
