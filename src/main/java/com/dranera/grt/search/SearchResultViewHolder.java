/*
 * Search list row holder that binds all row views once at creation, so binding a row does no
 * lookups, and throws if the layout lacks a required view.
 */
package com.dranera.grt.search;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranera.grt.databinding.SearchResultItemLayoutBinding;

public class SearchResultViewHolder extends RecyclerView.ViewHolder {

    public final SearchResultItemLayoutBinding binding;

    public SearchResultViewHolder(@NonNull View itemView) {
        super(itemView);
        this.binding = SearchResultItemLayoutBinding.bind(itemView);
    }
}
