/*
 * Adapter for the image slider. setItems supplies the list and triggers a rebind, and
 * onCreateViewHolder inflates one slide layout. onBindViewHolder then fills that layout from the
 * item at its position and wires the tap to whatever listener is registered. Images load through
 * Glide with centre cropping.
 */
package com.dranera.grt.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranera.grt.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds banner_item_layout for each banner slide; a tap on a slide reports its item.
 */
public class BannerSliderAdapter extends SliderViewAdapter<BannerSliderAdapter.BannerViewHolder> {

    /**
     * Starts empty, so the slider shows no slides until setItems is called.
     */
    private List<BannerItem> items = new ArrayList<>();
    private OnBannerClickListener bannerClickListener;

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_item_layout, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        // position runs from 0 to getCount() - 1, which is the current list size.
        BannerItem item = items.get(position);
        holder.providerText.setText(item.provider);
        holder.typeText.setText(item.type);

        Glide
                .with(holder.itemView)
                .load(item.imageUrl)
                .error(R.mipmap.banner_default)
                .centerCrop()
                .into(holder.picture);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still applies; with
                // none set, taps do nothing.
                if (null != bannerClickListener) {
                    bannerClickListener.onBannerClicked(item);
                }
            }
        });
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void setItems(List<BannerItem> items) {
        // The list is held as given, not copied, and must not be null, since getCount reads its
        // size.
        this.items = items;
        notifyDataSetChanged();
    }

    public interface OnBannerClickListener {
        void onBannerClicked(BannerItem item);
    }

    public void setBannerClickListener(OnBannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public static class BannerViewHolder extends SliderViewAdapter.ViewHolder {
        public final ImageView picture;
        public final TextView providerText;
        public final TextView typeText;

        public BannerViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.banner_picture);
            providerText = itemView.findViewById(R.id.banner_provider_text);
            typeText = itemView.findViewById(R.id.banner_type_text);
        }
    }
}
