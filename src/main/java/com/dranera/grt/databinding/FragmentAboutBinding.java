/*
 * Binds the about page layout, whose root must be a ConstraintLayout with six children: a back
 * button, an icon, a description text, a version text, and top and bottom halves. The inflate
 * overloads inflate the layout and hand its root to bind, and bind is also the only way callers
 * obtain an instance, since the constructor is private. bind finds every child by id before
 * constructing, so each public final field is non-null for the life of the binding. A missing
 * child ends in a NullPointerException that names its id.
 */
package com.dranera.grt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranera.grt.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton aboutPageBackButton;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View aboutPageBottomHalf;

  @NonNull
  public final TextView aboutPageDescription;

  @NonNull
  public final AppCompatImageView aboutPageIcon;

  /**
   * A nested ConstraintLayout found among the root's descendants. It is a different view from
   * rootView, although both have the same type.
   */
  @NonNull
  public final ConstraintLayout aboutPageTopHalf;

  @NonNull
  public final TextView aboutPageVersion;

  private FragmentAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton aboutPageBackButton, @NonNull View aboutPageBottomHalf,
      @NonNull TextView aboutPageDescription, @NonNull AppCompatImageView aboutPageIcon,
      @NonNull ConstraintLayout aboutPageTopHalf, @NonNull TextView aboutPageVersion) {
    this.rootView = rootView;
    this.aboutPageBackButton = aboutPageBackButton;
    this.aboutPageBottomHalf = aboutPageBottomHalf;
    this.aboutPageDescription = aboutPageDescription;
    this.aboutPageIcon = aboutPageIcon;
    this.aboutPageTopHalf = aboutPageTopHalf;
    this.aboutPageVersion = aboutPageVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root, which bind needs, and not
    // parent. When attachToParent is true, parent must be non-null because addView is then called
    // on it.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.about_page_back_button;
      // The six lookups run in the same order as the fields. Example: if both the icon and the
      // version text are missing, the message names about_page_icon, the earlier check.
      AppCompatImageButton aboutPageBackButton = ViewBindings.findChildViewById(rootView, id);
      if (aboutPageBackButton == null) {
        break missingId;
      }

      id = R.id.about_page_bottom_half;
      View aboutPageBottomHalf = ViewBindings.findChildViewById(rootView, id);
      if (aboutPageBottomHalf == null) {
        break missingId;
      }

      id = R.id.about_page_description;
      TextView aboutPageDescription = ViewBindings.findChildViewById(rootView, id);
      if (aboutPageDescription == null) {
        break missingId;
      }

      id = R.id.about_page_icon;
      AppCompatImageView aboutPageIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutPageIcon == null) {
        break missingId;
      }

      id = R.id.about_page_top_half;
      ConstraintLayout aboutPageTopHalf = ViewBindings.findChildViewById(rootView, id);
      if (aboutPageTopHalf == null) {
        break missingId;
      }

      id = R.id.about_page_version;
      TextView aboutPageVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutPageVersion == null) {
        break missingId;
      }

      // The cast needs rootView to be a ConstraintLayout. Another root type throws
      // ClassCastException after all six lookups have succeeded.
      return new FragmentAboutBinding((ConstraintLayout) rootView, aboutPageBackButton,
          aboutPageBottomHalf, aboutPageDescription, aboutPageIcon, aboutPageTopHalf,
          aboutPageVersion);
    }
    // Reached only via a break. getResourceName gives a package:type/entry name, for example one
    // ending in id/about_page_version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
