/*
 * Binds the add-tile layout of the report attachment image grid, whose only child looked up is the
 * reportAttachmentImageAddButton image button. inflate creates the view tree and calls bind, which
 * either returns the binding or throws a NullPointerException naming the missing ID.
 */
package com.dranera.grt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranera.grt.R;

public final class ReportAttachmentImageGridAddLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton reportAttachmentImageAddButton;

  private ReportAttachmentImageGridAddLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton reportAttachmentImageAddButton) {
    this.rootView = rootView;
    this.reportAttachmentImageAddButton = reportAttachmentImageAddButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the tile is attached nowhere and gets no layout params from a
   * container.
   */
  @NonNull
  public static ReportAttachmentImageGridAddLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportAttachmentImageGridAddLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params; with attachToParent true,
    // addView attaches the root and parent must then be non-null.
    View root = inflater.inflate(R.layout.report_attachment_image_grid_add_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportAttachmentImageGridAddLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this single lookup returns null, the break skips the constructor and the error code
      // names report_attachment_image_add_button.
      id = R.id.report_attachment_image_add_button;
      AppCompatImageButton reportAttachmentImageAddButton = ViewBindings.findChildViewById(rootView, id);
      if (reportAttachmentImageAddButton == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout, otherwise this cast throws
      // ClassCastException.
      return new ReportAttachmentImageGridAddLayoutBinding((ConstraintLayout) rootView,
          reportAttachmentImageAddButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
