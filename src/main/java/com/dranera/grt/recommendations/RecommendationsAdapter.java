/*
 * Shows a plain list of search results in a RecyclerView, reusing the search result row layout.
 * setItems replaces the whole list and redraws every row. onBindViewHolder fills in the title,
 * price and thumbnail and wires the buy button to whichever listener is set when the button is
 * clicked.
 */
package com.dranera.grt.recommendations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranera.grt.R;
import com.dranera.grt.search.SearchResultItem;

import java.util.ArrayList;
import java.util.List;

public class RecommendationsAdapter extends RecyclerView.Adapter<RecommendationsViewHolder> {

    /**
     * Starts empty, so getItemCount is zero until setItems is called. setItems must not pass null,
     * or getItemCount throws.
     */
    private List<SearchResultItem> items = new ArrayList<>();
    private OnBuyActionListener buyActionListener;

    @Override
    public RecommendationsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with false gives the row its layout params without attaching it;
        // RecyclerView attaches rows itself.
        View view = inflater.inflate(R.layout.search_result_item_layout, parent, false);
        return new RecommendationsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendationsViewHolder holder, int position) {
        SearchResultItem item = items.get(position);
        holder.binding.title.setText(item.title);
        holder.binding.sellValue.setText(String.valueOf(item.sellValue));

        // Glide ties the request to the row view, and a new load into the same ImageView replaces
        // the one left by a recycled row. A failed load shows the default thumbnail.
        Glide
                .with(holder.itemView)
                .load(item.thumbnailUrl)
                .error(R.mipmap.thumbnail_default)
                .centerCrop()
                .into(holder.binding.thumbImage);

        holder.binding.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the button is clicked, not when the row is bound, so a
                // listener set later still gets clicks from rows already on screen; with none set,
                // the click does nothing.
                if (null != buyActionListener) {
                    buyActionListener.onBuyItem(item);
                }
            }
        });
    }

    public interface OnBuyActionListener {
        void onBuyItem(SearchResultItem item);
    }

    public void setBuyActionListener(OnBuyActionListener buyActionListener) {
        this.buyActionListener = buyActionListener;
    }

    public void setItems(List<SearchResultItem> items) {
        // Stores the caller's list itself, not a copy, so the caller's later edits show only after
        // another notify.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
