/*
 * Holds typed references to the seven views of one search result row, which both the search and
 * the recommendations lists reuse. The inflate overloads inflate the row layout and pass its root
 * to bind. bind looks up each view by id in a fixed order and returns a binding only when all
 * seven are found. Otherwise it throws a NullPointerException naming the first missing id. getRoot
 * returns the row's ConstraintLayout.
 */
package com.dranera.grt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranera.grt.R;

public final class SearchResultItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buyButton;

  @NonNull
  public final ConstraintLayout details;

  @NonNull
  public final TextView sellValue;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final CardView thumbImageContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView yuan;

  private SearchResultItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buyButton, @NonNull ConstraintLayout details,
      @NonNull TextView sellValue, @NonNull ImageView thumbImage,
      @NonNull CardView thumbImageContainer, @NonNull TextView title, @NonNull TextView yuan) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.details = details;
    this.sellValue = sellValue;
    this.thumbImage = thumbImage;
    this.thumbImageContainer = thumbImageContainer;
    this.title = title;
    this.yuan = yuan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row root gets no layout params from the inflater, so its layout_
    // attributes are dropped. The list adapters therefore inflate the row with their parent
    // instead of calling this overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so the parent only supplies layout params; attaching happens through
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.search_result_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Views are checked in the order buy button, details, sell value, thumbnail, thumbnail
    // container, title, yuan. If several are missing, the message names the earliest one in that
    // order, and id holds that view when the block is left.
    missingId: {
      id = R.id.buy_button;
      AppCompatButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.details;
      ConstraintLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.sell_value;
      TextView sellValue = ViewBindings.findChildViewById(rootView, id);
      if (sellValue == null) {
        break missingId;
      }

      id = R.id.thumb_image;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.thumb_image_container;
      CardView thumbImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbImageContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yuan;
      TextView yuan = ViewBindings.findChildViewById(rootView, id);
      if (yuan == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new SearchResultItemLayoutBinding((ConstraintLayout) rootView, buyButton, details,
          sellValue, thumbImage, thumbImageContainer, title, yuan);
    }
    // Converts the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
