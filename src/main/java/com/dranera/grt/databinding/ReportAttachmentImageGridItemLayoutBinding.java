/*
 * Binds one image tile of the report attachment grid: an AppCompatImageView showing the image and
 * an AppCompatImageButton for deleting it. inflate builds the tile and calls bind. bind resolves
 * the delete button first, then the image view. It returns a binding only when both are present
 * and otherwise throws a NullPointerException naming the first missing ID.
 */
package com.dranera.grt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranera.grt.R;

public final class ReportAttachmentImageGridItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton reportAttachmentImageDeleteButton;

  @NonNull
  public final AppCompatImageView reportAttachmentImageView;

  /**
   * Only bind calls this, after both lookups succeed, so both views are non-null here.
   */
  private ReportAttachmentImageGridItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton reportAttachmentImageDeleteButton,
      @NonNull AppCompatImageView reportAttachmentImageView) {
    this.rootView = rootView;
    this.reportAttachmentImageDeleteButton = reportAttachmentImageDeleteButton;
    this.reportAttachmentImageView = reportAttachmentImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportAttachmentImageGridItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the caller is left to place the
    // tile in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportAttachmentImageGridItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the tile root as the view passed to
    // bind; the branch below attaches it only when asked.
    View root = inflater.inflate(R.layout.report_attachment_image_grid_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportAttachmentImageGridItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's ID, and
    // control falls to the throw below.
    missingId: {
      // The delete button is looked up first, so if both views are absent the message names
      // report_attachment_image_delete_button rather than the image view.
      id = R.id.report_attachment_image_delete_button;
      AppCompatImageButton reportAttachmentImageDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (reportAttachmentImageDeleteButton == null) {
        break missingId;
      }

      id = R.id.report_attachment_image_view;
      AppCompatImageView reportAttachmentImageView = ViewBindings.findChildViewById(rootView, id);
      if (reportAttachmentImageView == null) {
        break missingId;
      }

      return new ReportAttachmentImageGridItemLayoutBinding((ConstraintLayout) rootView,
          reportAttachmentImageDeleteButton, reportAttachmentImageView);
    }
    // Reached only after a null lookup; the message ends in the missing entry, for example
    // ":id/report_attachment_image_view" when only the image view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
