/*
 * Binds the fragment_search layout to typed references for its seventeen child views. Either
 * inflate overload inflates the layout and hands its root to bind, which can also be called on a
 * root inflated elsewhere. bind resolves every view by id in a fixed order and returns a binding
 * only when none are missing; the first failed lookup ends the method with a NullPointerException
 * whose message names that id. The binding configures nothing, so adapters for its two
 * RecyclerView fields and content for the slider come from the caller.
 */
package com.dranera.grt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranera.grt.R;
import com.smarteist.autoimageslider.SliderView;

/**
 * All fields are final and filled once by the constructor, so each instance keeps pointing at the
 * views of one inflated hierarchy.
 */
public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private so callers reach it only through the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout banner;

  @NonNull
  public final ConstraintLayout bannerAndRecommendations;

  /**
   * Typed as TextView, so only View-level click handling is available on it.
   */
  @NonNull
  public final TextView cancelButton;

  /**
   * Typed as SliderView, so this id must belong to that view class in the layout, or the lookup in
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final SliderView imageSlider;

  @NonNull
  public final ImageView noContentImage;

  @NonNull
  public final TextView noContentText;

  @NonNull
  public final ConstraintLayout noContentView;

  @NonNull
  public final ConstraintLayout recommendations;

  /**
   * One of two RecyclerView fields, with searchRecyclerView; neither receives an adapter or layout
   * manager here.
   */
  @NonNull
  public final RecyclerView recommendationsContent;

  @NonNull
  public final ImageView recommendationsIcon;

  @NonNull
  public final TextView recommendationsText;

  @NonNull
  public final ConstraintLayout recommendationsTitle;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ConstraintLayout searchInput;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final ConstraintLayout searchView;

  /**
   * Reachable only through bind, which calls it after every lookup returned non-null, so no field
   * is ever null.
   */
  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout banner, @NonNull ConstraintLayout bannerAndRecommendations,
      @NonNull TextView cancelButton, @NonNull SliderView imageSlider,
      @NonNull ImageView noContentImage, @NonNull TextView noContentText,
      @NonNull ConstraintLayout noContentView, @NonNull ConstraintLayout recommendations,
      @NonNull RecyclerView recommendationsContent, @NonNull ImageView recommendationsIcon,
      @NonNull TextView recommendationsText, @NonNull ConstraintLayout recommendationsTitle,
      @NonNull ImageView searchIcon, @NonNull ConstraintLayout searchInput,
      @NonNull RecyclerView searchRecyclerView, @NonNull EditText searchText,
      @NonNull ConstraintLayout searchView) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerAndRecommendations = bannerAndRecommendations;
    this.cancelButton = cancelButton;
    this.imageSlider = imageSlider;
    this.noContentImage = noContentImage;
    this.noContentText = noContentText;
    this.noContentView = noContentView;
    this.recommendations = recommendations;
    this.recommendationsContent = recommendationsContent;
    this.recommendationsIcon = recommendationsIcon;
    this.recommendationsText = recommendationsText;
    this.recommendationsTitle = recommendationsTitle;
    this.searchIcon = searchIcon;
    this.searchInput = searchInput;
    this.searchRecyclerView = searchRecyclerView;
    this.searchText = searchText;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout root; a non-null parent only supplies the
    // LayoutParams, and the attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, because the return statement casts it; a different root
   * type fails only after all seventeen lookups pass.
   */
  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Leaving the block normally is impossible: it either returns a binding or breaks to the throw
    // below.
    missingId: {
      // Each step stores the id first so that, after a break, id names the view whose lookup
      // failed.
      id = R.id.banner;
      ConstraintLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_and_recommendations;
      ConstraintLayout bannerAndRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (bannerAndRecommendations == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The only id here written in camelCase instead of snake_case, so it is referenced as
      // R.id.imageSlider.
      id = R.id.imageSlider;
      SliderView imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.no_content_image;
      ImageView noContentImage = ViewBindings.findChildViewById(rootView, id);
      if (noContentImage == null) {
        break missingId;
      }

      id = R.id.no_content_text;
      TextView noContentText = ViewBindings.findChildViewById(rootView, id);
      if (noContentText == null) {
        break missingId;
      }

      // Example: if this view is absent while the six above exist, id equals R.id.no_content_view,
      // and the exception message ends with com.dranera.grt:id/no_content_view.
      id = R.id.no_content_view;
      ConstraintLayout noContentView = ViewBindings.findChildViewById(rootView, id);
      if (noContentView == null) {
        break missingId;
      }

      id = R.id.recommendations;
      ConstraintLayout recommendations = ViewBindings.findChildViewById(rootView, id);
      if (recommendations == null) {
        break missingId;
      }

      id = R.id.recommendations_content;
      RecyclerView recommendationsContent = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsContent == null) {
        break missingId;
      }

      id = R.id.recommendations_icon;
      ImageView recommendationsIcon = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsIcon == null) {
        break missingId;
      }

      id = R.id.recommendations_text;
      TextView recommendationsText = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsText == null) {
        break missingId;
      }

      id = R.id.recommendations_title;
      ConstraintLayout recommendationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsTitle == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_input;
      ConstraintLayout searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_recycler_view;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.search_view;
      ConstraintLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; many share the ConstraintLayout,
      // ImageView or TextView type, so a swapped pair would still compile but bind the wrong view.
      return new FragmentSearchBinding((ConstraintLayout) rootView, banner, bannerAndRecommendations,
          cancelButton, imageSlider, noContentImage, noContentText, noContentView, recommendations,
          recommendationsContent, recommendationsIcon, recommendationsText, recommendationsTitle,
          searchIcon, searchInput, searchRecyclerView, searchText, searchView);
    }
    // Turns the numeric id into its readable resource name, so a mismatched layout is reported by
    // the missing view instead of by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
