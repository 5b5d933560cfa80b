/*
 * Typed access to the activity_set_password layout, exposing its root ConstraintLayout and the
 * set_password fragment container. Both inflate methods hand the inflated root to bind, which
 * checks that the container is there before building the binding.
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
 * Binding for activity_set_password; set_password_fragment_container is its only view with an ID.
 */
public final class ActivitySetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout setPasswordFragmentContainer;

  private ActivitySetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout setPasswordFragmentContainer) {
    this.rootView = rootView;
    this.setPasswordFragmentContainer = setPasswordFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attaching, so the root returned from the inflater is the
    // layout's own view that bind expects.
    View root = inflater.inflate(R.layout.activity_set_password, parent, false);
    if (attachToParent) {
      // parent must be non-null once attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Returning inside the labelled block skips the throw; break moves there only when the view is
    // absent.
    missingId: {
      id = R.id.set_password_fragment_container;
      FrameLayout setPasswordFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (setPasswordFragmentContainer == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivitySetPasswordBinding((ConstraintLayout) rootView, setPasswordFragmentContainer);
    }
    // The resource name of the failing ID makes the exception message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
