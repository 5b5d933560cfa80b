/*
 * Gives typed access to the views of the fragment_register layout, so callers do not have to look
 * each view up by id themselves. Either inflate method creates the view tree and hands its root to
 * bind. bind looks up 42 required descendants one at a time in a fixed order. If any one is
 * missing, it stops at the first gap and throws a NullPointerException that names that id's
 * resource. Otherwise it passes every view, plus the root cast to ConstraintLayout, to the private
 * constructor. The constructor stores them in final fields that are never reassigned, so one
 * instance always reflects exactly one inflated tree.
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
 * Instances can be obtained only through inflate or bind, because the constructor is private. Each
 * one holds references to the views of a single tree, so a fresh tree needs a fresh binding from
 * bind.
 */
public final class FragmentRegisterBinding implements ViewBinding {
    /**
     * Holds the view handed to bind, narrowed to ConstraintLayout. It is kept private and exposed
     * only through getRoot, unlike the child views, which are public fields.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The public fields below are each matched to one layout id, the field name being the id
     * turned into camel case. Each is guaranteed non-null, because bind throws before construction
     * if any lookup fails.
     */
    @NonNull
    public final ConstraintLayout checkTncMask;

    /**
     * Declared as AppCompatButton, so the view with id confirm_register_button must be that class
     * or a subclass. Otherwise the assignment in bind fails with a ClassCastException rather than
     * the missing-id exception.
     */
    @NonNull
    public final AppCompatButton confirmRegisterButton;

    @NonNull
    public final AppCompatButton confirmTermsButtonAgree;

    @NonNull
    public final AppCompatButton confirmTermsButtonDisagree;

    /**
     * The four confirm-terms content views are bound separately. Their ids carry an underscore
     * before the digit, so confirmTermsContent2 comes from confirm_terms_content_2.
     */
    @NonNull
    public final TextView confirmTermsContent;

    @NonNull
    public final TextView confirmTermsContent2;

    @NonNull
    public final TextView confirmTermsContent3;

    @NonNull
    public final TextView confirmTermsContent4;

    @NonNull
    public final TextView confirmTermsTitle;

    @NonNull
    public final ConstraintLayout passwordArea;

    @NonNull
    public final ConstraintLayout passwordAreaContent;

    @NonNull
    public final ConstraintLayout passwordAreaTitle;

    @NonNull
    public final ConstraintLayout passwordConfirmArea;

    @NonNull
    public final ConstraintLayout passwordConfirmAreaContent;

    @NonNull
    public final ConstraintLayout passwordConfirmAreaTitle;

    @NonNull
    public final TextView passwordConfirmErrorText;

    @NonNull
    public final ImageView passwordConfirmIcon;

    @NonNull
    public final EditText passwordConfirmInput;

    @NonNull
    public final TextView passwordErrorText;

    @NonNull
    public final ImageView passwordIcon;

    /**
     * The three EditText fields (phone number, password, password confirm) are the only editable
     * inputs in this binding. Whatever reads them relies on these exact instances from the
     * inflated tree.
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
    public final TextView phoneNumberErrorText;

    @NonNull
    public final ImageView phoneNumberIcon;

    @NonNull
    public final EditText phoneNumberInput;

    @NonNull
    public final ImageView registerPageBackButton;

    @NonNull
    public final ConstraintLayout registerPageBottomHalf;

    /**
     * Typed as a plain TextView, not a button, so any class extending TextView at
     * register_page_login_button satisfies the lookup.
     */
    @NonNull
    public final TextView registerPageLoginButton;

    @NonNull
    public final TextView registerPageSubTitle;

    @NonNull
    public final TextView registerPageTitle;

    @NonNull
    public final ConstraintLayout registerPageTitleArea;

    @NonNull
    public final ConstraintLayout registerPageTopHalf;

    @NonNull
    public final ImageView showPasswordConfirmInputContentButton;

    @NonNull
    public final ImageView showPasswordInputContentButton;

    @NonNull
    public final ConstraintLayout terms;

    @NonNull
    public final ImageView termsCheckbox;

    /**
     * Unlike the confirm-terms views, these ids have no underscore before the digit, so termsText1
     * maps to terms_text1. Renaming an id in the layout without matching it here leaves bind
     * unable to find the view.
     */
    @NonNull
    public final TextView termsText1;

    @NonNull
    public final TextView termsText2;

    @NonNull
    public final TextView termsText3;

    @NonNull
    public final TextView termsText4;

    /**
     * Takes all 43 views positionally, in the same order as the fields. Many neighbouring
     * parameters share a type, such as the four TextView content views or the run of
     * ConstraintLayouts. Swapping two of them at the call in bind would still compile but would
     * bind the wrong view to a field, so the order of parameters and arguments must stay in step.
     */
    private FragmentRegisterBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout checkTncMask, @NonNull AppCompatButton confirmRegisterButton,
            @NonNull AppCompatButton confirmTermsButtonAgree,
            @NonNull AppCompatButton confirmTermsButtonDisagree,
            @NonNull TextView confirmTermsContent, @NonNull TextView confirmTermsContent2,
            @NonNull TextView confirmTermsContent3, @NonNull TextView confirmTermsContent4,
            @NonNull TextView confirmTermsTitle, @NonNull ConstraintLayout passwordArea,
            @NonNull ConstraintLayout passwordAreaContent,
            @NonNull ConstraintLayout passwordAreaTitle,
            @NonNull ConstraintLayout passwordConfirmArea,
            @NonNull ConstraintLayout passwordConfirmAreaContent,
            @NonNull ConstraintLayout passwordConfirmAreaTitle,
            @NonNull TextView passwordConfirmErrorText, @NonNull ImageView passwordConfirmIcon,
            @NonNull EditText passwordConfirmInput, @NonNull TextView passwordErrorText,
            @NonNull ImageView passwordIcon, @NonNull EditText passwordInput,
            @NonNull ConstraintLayout phoneNumberArea,
            @NonNull ConstraintLayout phoneNumberAreaContent,
            @NonNull ConstraintLayout phoneNumberAreaTitle,
            @NonNull TextView phoneNumberErrorText, @NonNull ImageView phoneNumberIcon,
            @NonNull EditText phoneNumberInput, @NonNull ImageView registerPageBackButton,
            @NonNull ConstraintLayout registerPageBottomHalf,
            @NonNull TextView registerPageLoginButton, @NonNull TextView registerPageSubTitle,
            @NonNull TextView registerPageTitle,
            @NonNull ConstraintLayout registerPageTitleArea,
            @NonNull ConstraintLayout registerPageTopHalf,
            @NonNull ImageView showPasswordConfirmInputContentButton,
            @NonNull ImageView showPasswordInputContentButton, @NonNull ConstraintLayout terms,
            @NonNull ImageView termsCheckbox, @NonNull TextView termsText1,
            @NonNull TextView termsText2, @NonNull TextView termsText3,
            @NonNull TextView termsText4) {
        // The assignments do no null checks of their own. They rely on bind having already
        // verified every lookup, which makes the @NonNull annotations hold.
        this.rootView = rootView;
        this.checkTncMask = checkTncMask;
        this.confirmRegisterButton = confirmRegisterButton;
        this.confirmTermsButtonAgree = confirmTermsButtonAgree;
        this.confirmTermsButtonDisagree = confirmTermsButtonDisagree;
        this.confirmTermsContent = confirmTermsContent;
        this.confirmTermsContent2 = confirmTermsContent2;
        this.confirmTermsContent3 = confirmTermsContent3;
        this.confirmTermsContent4 = confirmTermsContent4;
        this.confirmTermsTitle = confirmTermsTitle;
        this.passwordArea = passwordArea;
        this.passwordAreaContent = passwordAreaContent;
        this.passwordAreaTitle = passwordAreaTitle;
        this.passwordConfirmArea = passwordConfirmArea;
        this.passwordConfirmAreaContent = passwordConfirmAreaContent;
        this.passwordConfirmAreaTitle = passwordConfirmAreaTitle;
        this.passwordConfirmErrorText = passwordConfirmErrorText;
        this.passwordConfirmIcon = passwordConfirmIcon;
        this.passwordConfirmInput = passwordConfirmInput;
        this.passwordErrorText = passwordErrorText;
        this.passwordIcon = passwordIcon;
        this.passwordInput = passwordInput;
        this.phoneNumberArea = phoneNumberArea;
        this.phoneNumberAreaContent = phoneNumberAreaContent;
        this.phoneNumberAreaTitle = phoneNumberAreaTitle;
        this.phoneNumberErrorText = phoneNumberErrorText;
        this.phoneNumberIcon = phoneNumberIcon;
        this.phoneNumberInput = phoneNumberInput;
        this.registerPageBackButton = registerPageBackButton;
        this.registerPageBottomHalf = registerPageBottomHalf;
        this.registerPageLoginButton = registerPageLoginButton;
        this.registerPageSubTitle = registerPageSubTitle;
        this.registerPageTitle = registerPageTitle;
        this.registerPageTitleArea = registerPageTitleArea;
        this.registerPageTopHalf = registerPageTopHalf;
        this.showPasswordConfirmInputContentButton = showPasswordConfirmInputContentButton;
        this.showPasswordInputContentButton = showPasswordInputContentButton;
        this.terms = terms;
        this.termsCheckbox = termsCheckbox;
        this.termsText1 = termsText1;
        this.termsText2 = termsText2;
        this.termsText3 = termsText3;
        this.termsText4 = termsText4;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use
     * layout-specific methods on the root without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view object that bind received, so it is the root that was inflated or
        // passed in, not a copy.
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. By LayoutInflater's rules, layout_* attributes on
     * the layout's root element are then not turned into LayoutParams, so the caller must supply
     * params when adding the root somewhere.
     */
    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent lets the inflater build the right LayoutParams for the root even when
     * attachToParent is false. parent must be non-null whenever attachToParent is true, because it
     * is dereferenced directly.
     */
    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false, so LayoutInflater returns the inflated root itself rather than the
        // parent. That keeps bind working on the layout's own root, whose class becomes the
        // binding's root view.
        View root = inflater.inflate(R.layout.fragment_register, parent, false);
        // Attachment is done by hand after inflation, so the returned root is the same object
        // whether or not it was attached. For example, inflate(inflater, container, true) adds the
        // root to container and still binds that root, not container.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any failure in bind happens after a requested attach has already added root to parent.
        // The parent is then left holding a view with no binding.
        return bind(root);
    }

    /**
     * Accepts any view, but rootView must be the root of a fragment_register tree. The lookups
     * search under it, and the final cast requires it to be a ConstraintLayout.
     */
    @NonNull
    public static FragmentRegisterBinding bind(@NonNull View rootView) {
        // Records the id currently being looked up. When a lookup fails, the code after the
        // labelled block reads it to report which view was missing.
        int id;
        // The labelled block acts as a single exit for every failed lookup. Each break skips
        // straight to the error path, and a successful pass leaves the method through the return
        // at the end of the block, so the throw is reached only on failure.
        missingId: {
            id = R.id.check_tnc_mask;
            // findChildViewById searches the descendants of rootView and returns null when no view
            // carries the id. Its generic result is cast at this assignment, so a view of the
            // wrong class throws a ClassCastException here instead of reaching the null check.
            ConstraintLayout checkTncMask = ViewBindings.findChildViewById(rootView, R.id.check_tnc_mask);
            if (checkTncMask == null) {
                // The first missing view ends the search, so later views are never looked up. If
                // both password_icon and terms were absent, only password_icon would be reported,
                // since it is checked earlier.
                break missingId;
            }

            // The id is updated before each lookup, never after it. That way id always names the
            // view whose lookup just failed when a break occurs.
            id = R.id.confirm_register_button;
            AppCompatButton confirmRegisterButton = ViewBindings.findChildViewById(rootView, R.id.confirm_register_button);
            if (confirmRegisterButton == null) {
                break missingId;
            }

            id = R.id.confirm_terms_button_agree;
            AppCompatButton confirmTermsButtonAgree = ViewBindings.findChildViewById(rootView, R.id.confirm_terms_button_agree);
            if (confirmTermsButtonAgree == null) {
                break missingId;
            }

            id = R.id.confirm_terms_button_disagree;
            AppCompatButton confirmTermsButtonDisagree = ViewBindings.findChildViewById(rootView, R.id.confirm_terms_button_disagree);
            if (confirmTermsButtonDisagree == null) {
                break missingId;
            }

            id = R.id.confirm_terms_content;
            TextView confirmTermsContent = ViewBindings.findChildViewById(rootView, R.id.confirm_terms_content);
            if (confirmTermsContent == null) {
                break missingId;
            }

            id = R.id.confirm_terms_content_2;
            TextView confirmTermsContent2 = ViewBindings.findChildViewById(rootView, R.id.confirm_terms_content_2);
            if (confirmTermsContent2 == null) {
                break missingId;
            }

            id = R.id.confirm_terms_content_3;
            TextView confirmTermsContent3 = ViewBindings.findChildViewById(rootView, R.id.confirm_terms_content_3);
            if (confirmTermsContent3 == null) {
                break missingId;
            }

            id = R.id.confirm_terms_content_4;
            TextView confirmTermsContent4 = ViewBindings.findChildViewById(rootView, R.id.confirm_terms_content_4);
            if (confirmTermsContent4 == null) {
                break missingId;
            }

            id = R.id.confirm_terms_title;
            TextView confirmTermsTitle = ViewBindings.findChildViewById(rootView, R.id.confirm_terms_title);
            if (confirmTermsTitle == null) {
                break missingId;
            }

            // The password section is checked container-first (area, content, title), followed by
            // its error text, icon and input. This order follows the alphabetical order of the
            // ids, not the nesting in the layout.
            id = R.id.password_area;
            ConstraintLayout passwordArea = ViewBindings.findChildViewById(rootView, R.id.password_area);
            if (passwordArea == null) {
                break missingId;
            }

            id = R.id.password_area_content;
            ConstraintLayout passwordAreaContent = ViewBindings.findChildViewById(rootView, R.id.password_area_content);
            if (passwordAreaContent == null) {
                break missingId;
            }

            id = R.id.password_area_title;
            ConstraintLayout passwordAreaTitle = ViewBindings.findChildViewById(rootView, R.id.password_area_title);
            if (passwordAreaTitle == null) {
                break missingId;
            }

            id = R.id.password_confirm_area;
            ConstraintLayout passwordConfirmArea = ViewBindings.findChildViewById(rootView, R.id.password_confirm_area);
            if (passwordConfirmArea == null) {
                break missingId;
            }

            id = R.id.password_confirm_area_content;
            ConstraintLayout passwordConfirmAreaContent = ViewBindings.findChildViewById(rootView, R.id.password_confirm_area_content);
            if (passwordConfirmAreaContent == null) {
                break missingId;
            }

            id = R.id.password_confirm_area_title;
            ConstraintLayout passwordConfirmAreaTitle = ViewBindings.findChildViewById(rootView, R.id.password_confirm_area_title);
            if (passwordConfirmAreaTitle == null) {
                break missingId;
            }

            id = R.id.password_confirm_error_text;
            TextView passwordConfirmErrorText = ViewBindings.findChildViewById(rootView, R.id.password_confirm_error_text);
            if (passwordConfirmErrorText == null) {
                break missingId;
            }

            id = R.id.password_confirm_icon;
            ImageView passwordConfirmIcon = ViewBindings.findChildViewById(rootView, R.id.password_confirm_icon);
            if (passwordConfirmIcon == null) {
                break missingId;
            }

            // This is an EditText, so the view found at password_confirm_input must be an EditText
            // or a subclass for the assignment to succeed.
            id = R.id.password_confirm_input;
            EditText passwordConfirmInput = ViewBindings.findChildViewById(rootView, R.id.password_confirm_input);
            if (passwordConfirmInput == null) {
                break missingId;
            }

            id = R.id.password_error_text;
            TextView passwordErrorText = ViewBindings.findChildViewById(rootView, R.id.password_error_text);
            if (passwordErrorText == null) {
                break missingId;
            }

            id = R.id.password_icon;
            ImageView passwordIcon = ViewBindings.findChildViewById(rootView, R.id.password_icon);
            if (passwordIcon == null) {
                break missingId;
            }

            id = R.id.password_input;
            EditText passwordInput = ViewBindings.findChildViewById(rootView, R.id.password_input);
            if (passwordInput == null) {
                break missingId;
            }

            // The phone-number lookups mirror the password ones one for one. Adding a new field
            // group means adding a field, a constructor parameter, an assignment, a lookup block
            // here and an argument in the return call, all in matching positions.
            id = R.id.phone_number_area;
            ConstraintLayout phoneNumberArea = ViewBindings.findChildViewById(rootView, R.id.phone_number_area);
            if (phoneNumberArea == null) {
                break missingId;
            }

            id = R.id.phone_number_area_content;
            ConstraintLayout phoneNumberAreaContent = ViewBindings.findChildViewById(rootView, R.id.phone_number_area_content);
            if (phoneNumberAreaContent == null) {
                break missingId;
            }

            id = R.id.phone_number_area_title;
            ConstraintLayout phoneNumberAreaTitle = ViewBindings.findChildViewById(rootView, R.id.phone_number_area_title);
            if (phoneNumberAreaTitle == null) {
                break missingId;
            }

            id = R.id.phone_number_error_text;
            TextView phoneNumberErrorText = ViewBindings.findChildViewById(rootView, R.id.phone_number_error_text);
            if (phoneNumberErrorText == null) {
                break missingId;
            }

            id = R.id.phone_number_icon;
            ImageView phoneNumberIcon = ViewBindings.findChildViewById(rootView, R.id.phone_number_icon);
            if (phoneNumberIcon == null) {
                break missingId;
            }

            id = R.id.phone_number_input;
            EditText phoneNumberInput = ViewBindings.findChildViewById(rootView, R.id.phone_number_input);
            if (phoneNumberInput == null) {
                break missingId;
            }

            // The register-page views follow the same pattern. A missing register_page_back_button
            // stops the search here, so none of the later register-page, show-password or terms
            // views are looked up.
            id = R.id.register_page_back_button;
            ImageView registerPageBackButton = ViewBindings.findChildViewById(rootView, R.id.register_page_back_button);
            if (registerPageBackButton == null) {
                break missingId;
            }

            id = R.id.register_page_bottom_half;
            ConstraintLayout registerPageBottomHalf = ViewBindings.findChildViewById(rootView, R.id.register_page_bottom_half);
            if (registerPageBottomHalf == null) {
                break missingId;
            }

            id = R.id.register_page_login_button;
            TextView registerPageLoginButton = ViewBindings.findChildViewById(rootView, R.id.register_page_login_button);
            if (registerPageLoginButton == null) {
                break missingId;
            }

            id = R.id.register_page_sub_title;
            TextView registerPageSubTitle = ViewBindings.findChildViewById(rootView, R.id.register_page_sub_title);
            if (registerPageSubTitle == null) {
                break missingId;
            }

            id = R.id.register_page_title;
            TextView registerPageTitle = ViewBindings.findChildViewById(rootView, R.id.register_page_title);
            if (registerPageTitle == null) {
                break missingId;
            }

            id = R.id.register_page_title_area;
            ConstraintLayout registerPageTitleArea = ViewBindings.findChildViewById(rootView, R.id.register_page_title_area);
            if (registerPageTitleArea == null) {
                break missingId;
            }

            id = R.id.register_page_top_half;
            ConstraintLayout registerPageTopHalf = ViewBindings.findChildViewById(rootView, R.id.register_page_top_half);
            if (registerPageTopHalf == null) {
                break missingId;
            }

            // Both show-password toggles are ImageViews, so they need not be Button subclasses to
            // pass the lookup.
            id = R.id.show_password_confirm_input_content_button;
            ImageView showPasswordConfirmInputContentButton = ViewBindings.findChildViewById(rootView, R.id.show_password_confirm_input_content_button);
            if (showPasswordConfirmInputContentButton == null) {
                break missingId;
            }

            id = R.id.show_password_input_content_button;
            ImageView showPasswordInputContentButton = ViewBindings.findChildViewById(rootView, R.id.show_password_input_content_button);
            if (showPasswordInputContentButton == null) {
                break missingId;
            }

            // terms is a ConstraintLayout container, distinct from the terms_checkbox ImageView
            // and the four terms_text views looked up after it.
            id = R.id.terms;
            ConstraintLayout terms = ViewBindings.findChildViewById(rootView, R.id.terms);
            if (terms == null) {
                break missingId;
            }

            id = R.id.terms_checkbox;
            ImageView termsCheckbox = ViewBindings.findChildViewById(rootView, R.id.terms_checkbox);
            if (termsCheckbox == null) {
                break missingId;
            }

            id = R.id.terms_text1;
            TextView termsText1 = ViewBindings.findChildViewById(rootView, R.id.terms_text1);
            if (termsText1 == null) {
                break missingId;
            }

            id = R.id.terms_text2;
            TextView termsText2 = ViewBindings.findChildViewById(rootView, R.id.terms_text2);
            if (termsText2 == null) {
                break missingId;
            }

            id = R.id.terms_text3;
            TextView termsText3 = ViewBindings.findChildViewById(rootView, R.id.terms_text3);
            if (termsText3 == null) {
                break missingId;
            }

            // This is the last of the 42 lookups. Reaching the return below means every required
            // descendant exists with a compatible class.
            id = R.id.terms_text4;
            TextView termsText4 = ViewBindings.findChildViewById(rootView, R.id.terms_text4);
            if (termsText4 == null) {
                break missingId;
            }

            // The root itself is never looked up by id; it is cast directly. A rootView that is
            // not a ConstraintLayout throws a ClassCastException here, but only after all 42 child
            // lookups have succeeded.
            return new FragmentRegisterBinding((ConstraintLayout) rootView, checkTncMask,
                    confirmRegisterButton, confirmTermsButtonAgree, confirmTermsButtonDisagree,
                    confirmTermsContent, confirmTermsContent2, confirmTermsContent3,
                    confirmTermsContent4, confirmTermsTitle, passwordArea, passwordAreaContent,
                    passwordAreaTitle, passwordConfirmArea, passwordConfirmAreaContent,
                    passwordConfirmAreaTitle, passwordConfirmErrorText, passwordConfirmIcon,
                    passwordConfirmInput, passwordErrorText, passwordIcon, passwordInput,
                    phoneNumberArea, phoneNumberAreaContent, phoneNumberAreaTitle,
                    phoneNumberErrorText, phoneNumberIcon, phoneNumberInput, registerPageBackButton,
                    registerPageBottomHalf, registerPageLoginButton, registerPageSubTitle,
                    registerPageTitle, registerPageTitleArea, registerPageTopHalf,
                    showPasswordConfirmInputContentButton, showPasswordInputContentButton, terms,
                    termsCheckbox, termsText1, termsText2, termsText3, termsText4);
        }
        // getResourceName turns the numeric id into its full resource name, in the form
        // package:type/entry, so the message names the layout id rather than a raw integer. It
        // throws Resources.NotFoundException if the id is not known to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is built with concat, for example "Missing required view with ID: " followed
        // by the resource name of terms_text4 when that lookup was the one that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
