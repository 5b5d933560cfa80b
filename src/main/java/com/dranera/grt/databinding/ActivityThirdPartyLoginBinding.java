/*
 * Typed access to the activity_third_party_login layout: its root ConstraintLayout and the
 * third_party_login fragment container. Both inflate overloads inflate the layout and pass the
 * root to bind, which looks up the container and throws when it is absent.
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
 * Binding for activity_third_party_login; third_party_login_fragment_container is its only view with an ID.
 */
public final class ActivityThirdPartyLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout thirdPartyLoginFragmentContainer;

  private ActivityThirdPartyLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout thirdPartyLoginFragmentContainer) {
    this.rootView = rootView;
    this.thirdPartyLoginFragmentContainer = thirdPartyLoginFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdPartyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThirdPartyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added afterwards, so in both cases bind receives
    // the layout's own root view.
    View root = inflater.inflate(R.layout.activity_third_party_login, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThirdPartyLoginBinding bind(@NonNull View rootView) {
    int id;
    // Finding the view returns from inside the labelled block; a missing view breaks out to the
    // exception below, with id still holding the ID that was looked for.
    missingId: {
      id = R.id.third_party_login_fragment_container;
      FrameLayout thirdPartyLoginFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyLoginFragmentContainer == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws.
      return new ActivityThirdPartyLoginBinding((ConstraintLayout) rootView, thirdPartyLoginFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
