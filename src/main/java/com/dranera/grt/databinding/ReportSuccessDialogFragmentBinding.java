/*
 * Holds typed references to the views of the report success dialog layout, so callers reach the
 * done button and the text view without repeated lookups. Both inflate overloads inflate the
 * layout and hand its root to bind, which finds each view by id and throws a NullPointerException
 * naming the first id it cannot find. getRoot returns the ConstraintLayout the lookups ran
 * against.
 */
package com.dranera.grt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranera.grt.R;

public final class ReportSuccessDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton reportSuccessButtonDone;

  @NonNull
  public final TextView reportSuccessDialogText;

  private ReportSuccessDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton reportSuccessButtonDone,
      @NonNull TextView reportSuccessDialogText) {
    this.rootView = rootView;
    this.reportSuccessButtonDone = reportSuccessButtonDone;
    this.reportSuccessDialogText = reportSuccessDialogText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportSuccessDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so the root's own
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportSuccessDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the parent is used only to build layout params and the
    // addView below does the attaching. Passing attachToParent as true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.report_success_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportSuccessDialogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the view that failed,
    // which skips the return and reaches the throw.
    missingId: {
      id = R.id.report_success_button_done;
      AppCompatButton reportSuccessButtonDone = ViewBindings.findChildViewById(rootView, id);
      if (reportSuccessButtonDone == null) {
        break missingId;
      }

      id = R.id.report_success_dialog_text;
      TextView reportSuccessDialogText = ViewBindings.findChildViewById(rootView, id);
      if (reportSuccessDialogText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ReportSuccessDialogFragmentBinding((ConstraintLayout) rootView,
          reportSuccessButtonDone, reportSuccessDialogText);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
