/*
 * Recommendations row holder that binds the row's views once at creation, throwing if the inflated
 * layout lacks any required view id.
 */
package com.dranera.grt.recommendations;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranera.grt.databinding.SearchResultItemLayoutBinding;

public class RecommendationsViewHolder extends RecyclerView.ViewHolder {

    public final SearchResultItemLayoutBinding binding;

    public RecommendationsViewHolder(View itemView) {
        super(itemView);
        binding = SearchResultItemLayoutBinding.bind(itemView);
    }
}
