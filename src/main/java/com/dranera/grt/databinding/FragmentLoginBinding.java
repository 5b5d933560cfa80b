/*
 * Gives typed, non-null fields for the views of the login fragment layout, so callers can reach
 * them without looking each one up by id. An instance comes from one of the two inflate overloads,
 * which inflate R.layout.fragment_login and pass the root to bind, or from bind directly on a view
 * that is already inflated. bind searches below the root for every required id in a fixed order
 * and builds the object only if all are found; otherwise it throws, naming the first id that was
 * not found. getRoot hands back the top ConstraintLayout that was bound.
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

/**
 * Holds one final reference per view that bind found, set once in the private constructor, so an
 * instance never holds a null or reassigned view. The constructor is private, so every instance
 * goes through bind, and bind is where the non-null guarantee is enforced.
 */
public final class FragmentLoginBinding implements ViewBinding {
  /**
   * The layout's top view, exposed only through getRoot; bind casts the view it receives to
   * ConstraintLayout, so the layout's root element must be of that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout checkTncMask;

  @NonNull
  public final AppCompatButton confirmLoginButton;

  @NonNull
  public final AppCompatButton confirmTermsButtonAgree;

  @NonNull
  public final AppCompatButton confirmTermsButtonDisagree;

  @NonNull
  public final TextView confirmTermsContent;

  /**
   * Each field's id is the snake-case form of its name, as bind shows; for example
   * confirmTermsContent2 is looked up under R.id.confirm_terms_content_2, and termsText1 under
   * R.id.terms_text1.
   */
  @NonNull
  public final TextView confirmTermsContent2;

  @NonNull
  public final TextView confirmTermsContent3;

  @NonNull
  public final TextView confirmTermsContent4;

  @NonNull
  public final TextView confirmTermsTitle;

  @NonNull
  public final TextView loginErrorText;

  @NonNull
  public final ImageView loginPageBackButton;

  @NonNull
  public final ConstraintLayout loginPageBottomHalf;

  @NonNull
  public final TextView loginPageRegisterButton;

  @NonNull
  public final TextView loginPageSubTitle;

  @NonNull
  public final TextView loginPageTitle;

  @NonNull
  public final ConstraintLayout loginPageTitleArea;

  @NonNull
  public final ConstraintLayout loginPageTopHalf;

  @NonNull
  public final ConstraintLayout passwordArea;

  @NonNull
  public final ConstraintLayout passwordAreaContent;

  @NonNull
  public final ConstraintLayout passwordAreaTitle;

  @NonNull
  public final ImageView passwordIcon;

  /**
   * Declared as EditText, so the view under R.id.password_input must be an EditText or a subclass;
   * bind would otherwise fail when it assigns the lookup result.
   */
  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final ConstraintLayout phoneNumberArea;

  @NonNull
  public final ConstraintLayout phoneNumberAreaContent;

  @NonNull
  public final ConstraintLayout phoneNumberAreaTitle;

  @NonNull
  public final ImageView phoneNumberIcon;

  @NonNull
  public final EditText phoneNumberInput;

  @NonNull
  public final ImageView showPasswordInputContentButton;

  @NonNull
  public final ConstraintLayout terms;

  @NonNull
  public final ImageView termsCheckbox;

  @NonNull
  public final TextView termsText1;

  @NonNull
  public final TextView termsText2;

  @NonNull
  public final TextView termsText3;

  @NonNull
  public final TextView termsText4;

  /**
   * Only stores its arguments and checks nothing itself, relying on bind to have rejected null
   * lookups. Parameter order must match the argument order in bind's return statement: many
   * parameters share a type (TextView, ConstraintLayout), so a swap would still compile but would
   * put the wrong view in a field.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout checkTncMask, @NonNull AppCompatButton confirmLoginButton,
      @NonNull AppCompatButton confirmTermsButtonAgree,
      @NonNull AppCompatButton confirmTermsButtonDisagree,
      @NonNull TextView confirmTermsContent, @NonNull TextView confirmTermsContent2,
      @NonNull TextView confirmTermsContent3, @NonNull TextView confirmTermsContent4,
      @NonNull TextView confirmTermsTitle, @NonNull TextView loginErrorText,
      @NonNull ImageView loginPageBackButton, @NonNull ConstraintLayout loginPageBottomHalf,
      @NonNull TextView loginPageRegisterButton, @NonNull TextView loginPageSubTitle,
      @NonNull TextView loginPageTitle, @NonNull ConstraintLayout loginPageTitleArea,
      @NonNull ConstraintLayout loginPageTopHalf, @NonNull ConstraintLayout passwordArea,
      @NonNull ConstraintLayout passwordAreaContent, @NonNull ConstraintLayout passwordAreaTitle,
      @NonNull ImageView passwordIcon, @NonNull EditText passwordInput,
      @NonNull ConstraintLayout phoneNumberArea,
      @NonNull ConstraintLayout phoneNumberAreaContent,
      @NonNull ConstraintLayout phoneNumberAreaTitle, @NonNull ImageView phoneNumberIcon,
      @NonNull EditText phoneNumberInput, @NonNull ImageView showPasswordInputContentButton,
      @NonNull ConstraintLayout terms, @NonNull ImageView termsCheckbox,
      @NonNull TextView termsText1, @NonNull TextView termsText2, @NonNull TextView termsText3,
      @NonNull TextView termsText4) {
    this.rootView = rootView;
    this.checkTncMask = checkTncMask;
    this.confirmLoginButton = confirmLoginButton;
    this.confirmTermsButtonAgree = confirmTermsButtonAgree;
    this.confirmTermsButtonDisagree = confirmTermsButtonDisagree;
    this.confirmTermsContent = confirmTermsContent;
    this.confirmTermsContent2 = confirmTermsContent2;
    this.confirmTermsContent3 = confirmTermsContent3;
    this.confirmTermsContent4 = confirmTermsContent4;
    this.confirmTermsTitle = confirmTermsTitle;
    this.loginErrorText = loginErrorText;
    this.loginPageBackButton = loginPageBackButton;
    this.loginPageBottomHalf = loginPageBottomHalf;
    this.loginPageRegisterButton = loginPageRegisterButton;
    this.loginPageSubTitle = loginPageSubTitle;
    this.loginPageTitle = loginPageTitle;
    this.loginPageTitleArea = loginPageTitleArea;
    this.loginPageTopHalf = loginPageTopHalf;
    this.passwordArea = passwordArea;
    this.passwordAreaContent = passwordAreaContent;
    this.passwordAreaTitle = passwordAreaTitle;
    this.passwordIcon = passwordIcon;
    this.passwordInput = passwordInput;
    this.phoneNumberArea = phoneNumberArea;
    this.phoneNumberAreaContent = phoneNumberAreaContent;
    this.phoneNumberAreaTitle = phoneNumberAreaTitle;
    this.phoneNumberIcon = phoneNumberIcon;
    this.phoneNumberInput = phoneNumberInput;
    this.showPasswordInputContentButton = showPasswordInputContentButton;
    this.terms = terms;
    this.termsCheckbox = termsCheckbox;
    this.termsText1 = termsText1;
    this.termsText2 = termsText2;
    this.termsText3 = termsText3;
    this.termsText4 = termsText4;
  }

  /**
   * Returns the same object bind was given. The return type is narrowed from the interface's View
   * to ConstraintLayout, so callers can use it as a ConstraintLayout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; with a null parent, LayoutInflater does not create
   * layout params for the root from its XML attributes, so the caller must set them or rely on
   * whatever later adds the view.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so inflate returns the layout's own root
    // rather than the parent. The parent, if given, is still used to build the root's layout
    // params.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // When attachToParent is true, parent must not be null, since addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required view is missing, the exception comes after
    // the root has already been added to parent.
    return bind(root);
  }

  /**
   * Precondition: rootView is the root of this layout, a ConstraintLayout, with every required id
   * somewhere below it. Each lookup either yields the view or ends the search; none is optional.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Worked case: if check_tnc_mask is found but confirm_login_button is not, the block is left
    // at the second step with id equal to R.id.confirm_login_button; no later ids are searched,
    // and the message names only that one id even if others are missing too.
    missingId: {
      id = R.id.check_tnc_mask;
      ConstraintLayout checkTncMask = ViewBindings.findChildViewById(rootView, id);
      if (checkTncMask == null) {
        break missingId;
      }

      id = R.id.confirm_login_button;
      AppCompatButton confirmLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmLoginButton == null) {
        break missingId;
      }

      id = R.id.confirm_terms_button_agree;
      AppCompatButton confirmTermsButtonAgree = ViewBindings.findChildViewById(rootView, id);
      if (confirmTermsButtonAgree == null) {
        break missingId;
      }

      id = R.id.confirm_terms_button_disagree;
      AppCompatButton confirmTermsButtonDisagree = ViewBindings.findChildViewById(rootView, id);
      if (confirmTermsButtonDisagree == null) {
        break missingId;
      }

      id = R.id.confirm_terms_content;
      TextView confirmTermsContent = ViewBindings.findChildViewById(rootView, id);
      if (confirmTermsContent == null) {
        break missingId;
      }

      id = R.id.confirm_terms_content_2;
      TextView confirmTermsContent2 = ViewBindings.findChildViewById(rootView, id);
      if (confirmTermsContent2 == null) {
        break missingId;
      }

      id = R.id.confirm_terms_content_3;
      TextView confirmTermsContent3 = ViewBindings.findChildViewById(rootView, id);
      if (confirmTermsContent3 == null) {
        break missingId;
      }

      id = R.id.confirm_terms_content_4;
      TextView confirmTermsContent4 = ViewBindings.findChildViewById(rootView, id);
      if (confirmTermsContent4 == null) {
        break missingId;
      }

      id = R.id.confirm_terms_title;
      TextView confirmTermsTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmTermsTitle == null) {
        break missingId;
      }

      id = R.id.login_error_text;
      TextView loginErrorText = ViewBindings.findChildViewById(rootView, id);
      if (loginErrorText == null) {
        break missingId;
      }

      id = R.id.login_page_back_button;
      ImageView loginPageBackButton = ViewBindings.findChildViewById(rootView, id);
      if (loginPageBackButton == null) {
        break missingId;
      }

      id = R.id.login_page_bottom_half;
      ConstraintLayout loginPageBottomHalf = ViewBindings.findChildViewById(rootView, id);
      if (loginPageBottomHalf == null) {
        break missingId;
      }

      id = R.id.login_page_register_button;
      TextView loginPageRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (loginPageRegisterButton == null) {
        break missingId;
      }

      id = R.id.login_page_sub_title;
      TextView loginPageSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginPageSubTitle == null) {
        break missingId;
      }

      id = R.id.login_page_title;
      TextView loginPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginPageTitle == null) {
        break missingId;
      }

      id = R.id.login_page_title_area;
      ConstraintLayout loginPageTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (loginPageTitleArea == null) {
        break missingId;
      }

      id = R.id.login_page_top_half;
      ConstraintLayout loginPageTopHalf = ViewBindings.findChildViewById(rootView, id);
      if (loginPageTopHalf == null) {
        break missingId;
      }

      id = R.id.password_area;
      ConstraintLayout passwordArea = ViewBindings.findChildViewById(rootView, id);
      if (passwordArea == null) {
        break missingId;
      }

      id = R.id.password_area_content;
      ConstraintLayout passwordAreaContent = ViewBindings.findChildViewById(rootView, id);
      if (passwordAreaContent == null) {
        break missingId;
      }

      id = R.id.password_area_title;
      ConstraintLayout passwordAreaTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordAreaTitle == null) {
        break missingId;
      }

      id = R.id.password_icon;
      ImageView passwordIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordIcon == null) {
        break missingId;
      }

      // findChildViewById is generic, so the type is fixed by the local variable; a view of
      // another class under this id would throw ClassCastException on this assignment instead of
      // the missing-view error.
      id = R.id.password_input;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.phone_number_area;
      ConstraintLayout phoneNumberArea = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberArea == null) {
        break missingId;
      }

      id = R.id.phone_number_area_content;
      ConstraintLayout phoneNumberAreaContent = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberAreaContent == null) {
        break missingId;
      }

      id = R.id.phone_number_area_title;
      ConstraintLayout phoneNumberAreaTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberAreaTitle == null) {
        break missingId;
      }

      id = R.id.phone_number_icon;
      ImageView phoneNumberIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberIcon == null) {
        break missingId;
      }

      id = R.id.phone_number_input;
      EditText phoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInput == null) {
        break missingId;
      }

      id = R.id.show_password_input_content_button;
      ImageView showPasswordInputContentButton = ViewBindings.findChildViewById(rootView, id);
      if (showPasswordInputContentButton == null) {
        break missingId;
      }

      // This id is the bare word terms and differs from R.id.terms_checkbox and R.id.terms_text1
      // to terms_text4, which are looked up separately below.
      id = R.id.terms;
      ConstraintLayout terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.terms_checkbox;
      ImageView termsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckbox == null) {
        break missingId;
      }

      id = R.id.terms_text1;
      TextView termsText1 = ViewBindings.findChildViewById(rootView, id);
      if (termsText1 == null) {
        break missingId;
      }

      id = R.id.terms_text2;
      TextView termsText2 = ViewBindings.findChildViewById(rootView, id);
      if (termsText2 == null) {
        break missingId;
      }

      id = R.id.terms_text3;
      TextView termsText3 = ViewBindings.findChildViewById(rootView, id);
      if (termsText3 == null) {
        break missingId;
      }

      // The last lookup. A new required view needs its own find-and-break step before the return,
      // plus a field, a constructor parameter and an argument, all in the same order.
      id = R.id.terms_text4;
      TextView termsText4 = ViewBindings.findChildViewById(rootView, id);
      if (termsText4 == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The cast of rootView happens here, after all
      // the searches, so a root of another class passes every lookup and then fails with
      // ClassCastException.
      return new FragmentLoginBinding((ConstraintLayout) rootView, checkTncMask, confirmLoginButton,
          confirmTermsButtonAgree, confirmTermsButtonDisagree, confirmTermsContent,
          confirmTermsContent2, confirmTermsContent3, confirmTermsContent4, confirmTermsTitle,
          loginErrorText, loginPageBackButton, loginPageBottomHalf, loginPageRegisterButton,
          loginPageSubTitle, loginPageTitle, loginPageTitleArea, loginPageTopHalf, passwordArea,
          passwordAreaContent, passwordAreaTitle, passwordIcon, passwordInput, phoneNumberArea,
          phoneNumberAreaContent, phoneNumberAreaTitle, phoneNumberIcon, phoneNumberInput,
          showPasswordInputContentButton, terms, termsCheckbox, termsText1, termsText2, termsText3,
          termsText4);
    }
    // The failed id is turned into its resource name, in the package:type/entry form, so the
    // message shows which view is missing; for R.id.terms the name ends in id/terms.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers get either a binding whose views are all
    // present or an exception; none of them needs a null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
