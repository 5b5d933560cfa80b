/*
 * Paged RecyclerView adapter for search results. PagingDataAdapter holds the loaded items and
 * diffs updates with the given callback. This class inflates the shared result row, fills in the
 * title, price and thumbnail, and forwards buy clicks to an optional listener. The three
 * constructors differ only in which dispatchers they hand to the base class.
 */
package com.dranera.grt.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.bumptech.glide.Glide;
import com.dranera.grt.R;

import kotlinx.coroutines.CoroutineDispatcher;

public class SearchResultAdapter extends PagingDataAdapter<SearchResultItem, SearchResultViewHolder> {

    private OnBuyActionListener buyActionListener;

    public SearchResultAdapter(@NonNull DiffUtil.ItemCallback<SearchResultItem> diffCallback, @NonNull CoroutineDispatcher mainDispatcher) {
        super(diffCallback, mainDispatcher);
    }

    public SearchResultAdapter(@NonNull DiffUtil.ItemCallback<SearchResultItem> diffCallback) {
        super(diffCallback);
    }

    public SearchResultAdapter(@NonNull DiffUtil.ItemCallback<SearchResultItem> diffCallback, @NonNull CoroutineDispatcher mainDispatcher, @NonNull CoroutineDispatcher workerDispatcher) {
        super(diffCallback, mainDispatcher, workerDispatcher);
    }

    @NonNull
    @Override
    public SearchResultViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        // The parent gives the row layout params, and false leaves attaching to RecyclerView.
        View view = inflater.inflate(R.layout.search_result_item_layout, viewGroup, false);

        return new SearchResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultViewHolder holder, int position) {

        // getItem reads from the current paged data, and an access near the loaded edge also
        // signals the base class to load more.
        SearchResultItem item = this.getItem(position);

        holder.binding.title.setText(item.title);
        holder.binding.sellValue.setText(String.valueOf(item.sellValue));

        // A failed image load falls back to the default thumbnail. Loading into the same ImageView
        // replaces any request left from the row's previous item.
        Glide
                .with(holder.itemView)
                .load(item.thumbnailUrl)
                .error(R.mipmap.thumbnail_default)
                .centerCrop()
                .into(holder.binding.thumbImage);

        holder.binding.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at click time, so setting it after binding still takes
                // effect; with no listener, clicks are ignored.
                if (null != buyActionListener) {
                    buyActionListener.onBuyItem(item);
                }

            }
        });
    }

    public interface OnBuyActionListener {
        void onBuyItem(SearchResultItem item);
    }

    /**
     * Replaces any earlier listener; passing null turns off buy callbacks for every row.
     */
    public void setBuyActionListener(OnBuyActionListener buyActionListener) {
        this.buyActionListener = buyActionListener;
    }
}
