/*
 * Gives typed access to the activity_register_and_login layout: its root ConstraintLayout and its
 * fragment container FrameLayout. Both inflate overloads inflate the layout and pass the root to
 * bind, which looks up the container and fails at once when it is absent.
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
 * Binding for activity_register_and_login; register_and_login_fragment_container is its only view with an ID.
 */
public final class ActivityRegisterAndLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout registerAndLoginFragmentContainer;

  private ActivityRegisterAndLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout registerAndLoginFragmentContainer) {
    this.rootView = rootView;
    this.registerAndLoginFragmentContainer = registerAndLoginFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterAndLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterAndLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added afterwards, so in both cases bind receives
    // the layout's own root view.
    View root = inflater.inflate(R.layout.activity_register_and_login, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterAndLoginBinding bind(@NonNull View rootView) {
    int id;
    // Finding the view returns from inside the labelled block; a missing view breaks out to the
    // exception below, with id still holding the ID that was looked for.
    missingId: {
      id = R.id.register_and_login_fragment_container;
      FrameLayout registerAndLoginFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (registerAndLoginFragmentContainer == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws.
      return new ActivityRegisterAndLoginBinding((ConstraintLayout) rootView, registerAndLoginFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
