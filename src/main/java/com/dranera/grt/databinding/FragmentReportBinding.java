/*
 * Binds the fragment_report layout to typed view references, so callers reach its views without
 * repeated lookups. A caller gets an instance from either inflate overload, which inflates the
 * layout and hands the root to bind, or calls bind directly on a root that is already inflated.
 * bind looks up fifteen child views by id in a fixed order and passes them, with the root, to the
 * private constructor, so an instance exists only when all of them were found. The first absent
 * view stops the lookup with a NullPointerException naming its id, and getRoot returns the same
 * root that was bound.
 */
package com.dranera.grt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranera.grt.R;

/**
 * Every field is final and set once in the constructor, so a binding never changes which views it
 * points to after bind returns.
 */
public final class FragmentReportBinding implements ViewBinding {
  /**
   * Private because callers reach the root through getRoot, which is the method the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout reportAttachmentImageConstraintLayout;

  @NonNull
  public final RecyclerView reportAttachmentImageGrid;

  @NonNull
  public final TextView reportAttachmentImageTitle;

  /**
   * One of four AppCompatButton fields, with reportFeedbacks, reportFunctionalProblem and
   * reportUsageProblem; the binding attaches no listeners, so any behaviour comes from the caller.
   */
  @NonNull
  public final AppCompatButton reportComplaints;

  @NonNull
  public final AppCompatButton reportConfirmButton;

  @NonNull
  public final ConstraintLayout reportDetailDescriptionConstraintLayout;

  /**
   * Typed as EditText, so callers can read and change the typed description without a cast.
   */
  @NonNull
  public final EditText reportDetailDescriptionsContent;

  @NonNull
  public final TextView reportDetailDescriptionsTextCounter;

  @NonNull
  public final TextView reportDetailDescriptionsTitle;

  @NonNull
  public final AppCompatButton reportFeedbacks;

  @NonNull
  public final AppCompatButton reportFunctionalProblem;

  @NonNull
  public final AppCompatImageButton reportPageBackButton;

  @NonNull
  public final ConstraintLayout reportTypeSelectorConstraintLayout;

  @NonNull
  public final TextView reportTypesSelectorTitle;

  @NonNull
  public final AppCompatButton reportUsageProblem;

  /**
   * Private, so bind is the only path to an instance, and bind calls it only after every lookup
   * has returned a non-null view.
   */
  private FragmentReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout reportAttachmentImageConstraintLayout,
      @NonNull RecyclerView reportAttachmentImageGrid,
      @NonNull TextView reportAttachmentImageTitle, @NonNull AppCompatButton reportComplaints,
      @NonNull AppCompatButton reportConfirmButton,
      @NonNull ConstraintLayout reportDetailDescriptionConstraintLayout,
      @NonNull EditText reportDetailDescriptionsContent,
      @NonNull TextView reportDetailDescriptionsTextCounter,
      @NonNull TextView reportDetailDescriptionsTitle, @NonNull AppCompatButton reportFeedbacks,
      @NonNull AppCompatButton reportFunctionalProblem,
      @NonNull AppCompatImageButton reportPageBackButton,
      @NonNull ConstraintLayout reportTypeSelectorConstraintLayout,
      @NonNull TextView reportTypesSelectorTitle, @NonNull AppCompatButton reportUsageProblem) {
    this.rootView = rootView;
    this.reportAttachmentImageConstraintLayout = reportAttachmentImageConstraintLayout;
    this.reportAttachmentImageGrid = reportAttachmentImageGrid;
    this.reportAttachmentImageTitle = reportAttachmentImageTitle;
    this.reportComplaints = reportComplaints;
    this.reportConfirmButton = reportConfirmButton;
    this.reportDetailDescriptionConstraintLayout = reportDetailDescriptionConstraintLayout;
    this.reportDetailDescriptionsContent = reportDetailDescriptionsContent;
    this.reportDetailDescriptionsTextCounter = reportDetailDescriptionsTextCounter;
    this.reportDetailDescriptionsTitle = reportDetailDescriptionsTitle;
    this.reportFeedbacks = reportFeedbacks;
    this.reportFunctionalProblem = reportFunctionalProblem;
    this.reportPageBackButton = reportPageBackButton;
    this.reportTypeSelectorConstraintLayout = reportTypeSelectorConstraintLayout;
    this.reportTypesSelectorTitle = reportTypesSelectorTitle;
    this.reportUsageProblem = reportUsageProblem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated with no parent and is not attached, so layout params declared on the XML
   * root are not applied until some container adds it.
   */
  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching: the parent is used only to build matching LayoutParams,
    // and the inflater then returns the layout root itself rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_report, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, since it is cast in the return statement; a root of
   * another type fails with a ClassCastException, but only after all fifteen lookups succeed.
   */
  @NonNull
  public static FragmentReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Falling through every check reaches the return inside the block, so the code after the block
    // runs only when a lookup came back null.
    missingId: {
      // id is reassigned before each lookup so that, after a break, it still holds the id of the
      // view that failed.
      id = R.id.report_attachment_image_constraint_layout;
      // The lookup yields null when no view with this id is found under rootView; the result is
      // assigned to the declared type, so a view of another class carrying this id raises a
      // ClassCastException.
      ConstraintLayout reportAttachmentImageConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportAttachmentImageConstraintLayout == null) {
        break missingId;
      }

      id = R.id.report_attachment_image_grid;
      RecyclerView reportAttachmentImageGrid = ViewBindings.findChildViewById(rootView, id);
      if (reportAttachmentImageGrid == null) {
        break missingId;
      }

      id = R.id.report_attachment_image_title;
      TextView reportAttachmentImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportAttachmentImageTitle == null) {
        break missingId;
      }

      // Example: if only this view is absent, the three lookups above succeed, id equals
      // R.id.report_complaints, and the later lookups are skipped.
      id = R.id.report_complaints;
      AppCompatButton reportComplaints = ViewBindings.findChildViewById(rootView, id);
      if (reportComplaints == null) {
        break missingId;
      }

      id = R.id.report_confirm_button;
      AppCompatButton reportConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (reportConfirmButton == null) {
        break missingId;
      }

      id = R.id.report_detail_description_constraint_layout;
      ConstraintLayout reportDetailDescriptionConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportDetailDescriptionConstraintLayout == null) {
        break missingId;
      }

      id = R.id.report_detail_descriptions_content;
      EditText reportDetailDescriptionsContent = ViewBindings.findChildViewById(rootView, id);
      if (reportDetailDescriptionsContent == null) {
        break missingId;
      }

      id = R.id.report_detail_descriptions_text_counter;
      TextView reportDetailDescriptionsTextCounter = ViewBindings.findChildViewById(rootView, id);
      if (reportDetailDescriptionsTextCounter == null) {
        break missingId;
      }

      id = R.id.report_detail_descriptions_title;
      TextView reportDetailDescriptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportDetailDescriptionsTitle == null) {
        break missingId;
      }

      id = R.id.report_feedbacks;
      AppCompatButton reportFeedbacks = ViewBindings.findChildViewById(rootView, id);
      if (reportFeedbacks == null) {
        break missingId;
      }

      id = R.id.report_functional_problem;
      AppCompatButton reportFunctionalProblem = ViewBindings.findChildViewById(rootView, id);
      if (reportFunctionalProblem == null) {
        break missingId;
      }

      id = R.id.report_page_back_button;
      AppCompatImageButton reportPageBackButton = ViewBindings.findChildViewById(rootView, id);
      if (reportPageBackButton == null) {
        break missingId;
      }

      id = R.id.report_type_selector_constraint_layout;
      ConstraintLayout reportTypeSelectorConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportTypeSelectorConstraintLayout == null) {
        break missingId;
      }

      id = R.id.report_types_selector_title;
      TextView reportTypesSelectorTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportTypesSelectorTitle == null) {
        break missingId;
      }

      id = R.id.report_usage_problem;
      AppCompatButton reportUsageProblem = ViewBindings.findChildViewById(rootView, id);
      if (reportUsageProblem == null) {
        break missingId;
      }

      // Reached only when all fifteen views were found; argument order must match the
      // constructor's parameter order, because several parameters share a type and a swap would
      // still compile.
      return new FragmentReportBinding((ConstraintLayout) rootView,
          reportAttachmentImageConstraintLayout, reportAttachmentImageGrid,
          reportAttachmentImageTitle, reportComplaints, reportConfirmButton,
          reportDetailDescriptionConstraintLayout, reportDetailDescriptionsContent,
          reportDetailDescriptionsTextCounter, reportDetailDescriptionsTitle, reportFeedbacks,
          reportFunctionalProblem, reportPageBackButton, reportTypeSelectorConstraintLayout,
          reportTypesSelectorTitle, reportUsageProblem);
    }
    // Converts the numeric id into its package:type/entry name, for example
    // com.dranera.grt:id/report_usage_problem, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a partly filled binding, keeps the promise that every
    // public field is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
