/*
 * Binds four views of the web screen layout by ID: a back AppCompatImageButton, a title TextView,
 * a title-bar ConstraintLayout and a WebView. Both inflate overloads inflate the layout and then
 * call bind. Any absent view aborts binding with a NullPointerException that names its resource
 * ID.
 */
package com.dranera.grt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranera.grt.R;

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton webBackButton;

  @NonNull
  public final TextView webTitle;

  @NonNull
  public final ConstraintLayout webTitleBar;

  @NonNull
  public final WebView webView;

  /**
   * Called only from bind once all four lookups have returned non-null views.
   */
  private FragmentWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton webBackButton, @NonNull TextView webTitle,
      @NonNull ConstraintLayout webTitleBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webBackButton = webBackButton;
    this.webTitle = webTitle;
    this.webTitleBar = webTitleBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent but not attached by the inflater, so the value
    // passed to bind is always the layout's own root.
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block jumps straight to the error path with id naming the view that
    // could not be found.
    missingId: {
      id = R.id.web_back_button;
      AppCompatImageButton webBackButton = ViewBindings.findChildViewById(rootView, id);
      if (webBackButton == null) {
        break missingId;
      }

      id = R.id.web_title;
      TextView webTitle = ViewBindings.findChildViewById(rootView, id);
      if (webTitle == null) {
        break missingId;
      }

      id = R.id.web_title_bar;
      ConstraintLayout webTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (webTitleBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The generic lookup result is assigned to a WebView, so a view of another type under this
      // ID throws ClassCastException at this assignment.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentWebBinding((ConstraintLayout) rootView, webBackButton, webTitle,
          webTitleBar, webView);
    }
    // Reached only through a break above, so id is always the ID of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
