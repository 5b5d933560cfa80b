/*
 * Typed access to the activity_reset_password layout: the root ConstraintLayout plus the
 * reset_password fragment container. Callers either inflate through one of the two inflate methods
 * or bind an existing view; every path runs through bind's check that the container exists.
 */
package com.dranera.grt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranera.grt.R;

/**
 * Binding for activity_reset_password; reset_password_fragment_container is its only view with an ID.
 */
public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout resetPasswordFragmentContainer;

  private ActivityResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout resetPasswordFragmentContainer) {
    this.rootView = rootView;
    this.resetPasswordFragmentContainer = resetPasswordFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps only its own layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, then added by hand, so bind always gets the
    // layout's root view.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Success returns from inside the labelled block; a missing container breaks out to the throw
    // after it.
    missingId: {
      id = R.id.reset_password_fragment_container;
      FrameLayout resetPasswordFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordFragmentContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout must keep that as its root element.
      return new ActivityResetPasswordBinding((ConstraintLayout) rootView, resetPasswordFragmentContainer);
    }
    // id still holds the ID that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
