/*
 * Feeds the attachment grid: positions below the image count show the picked URIs in list order,
 * and one more position at the end holds the add button while fewer than 9 images are held.
 * addImages and the delete handler change the list and then send the matching insert and remove
 * notifications, so the add slot shows up and goes away in step with the count. Taps on the add
 * slot go to the listener passed in, which decides what to pick.
 */
package com.dranera.grt.ui.misc;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dranera.grt.R;

import java.util.LinkedList;
import java.util.List;

public class ReportAttachmentImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list alone decides the item count and view types, so every change to it must be followed
     * by a matching notify call.
     */
    private final List<Uri> selectedImages = new LinkedList<>();
    private final AddImageButtonClickedListener addImageButtonClickedListener;

    public ReportAttachmentImagesAdapter(AddImageButtonClickedListener addImageButtonClickedListener) {
        this.addImageButtonClickedListener = addImageButtonClickedListener;
    }

    /**
     * Items are appended after the existing ones. For example, with 6 images and 3 new ones,
     * positions 6 to 8 are inserted, which pushes the add slot from 6 to 9; the size is now 9, so
     * position 9 is then removed.
     */
    public void addImages(List<Uri> newSelectedImages) {
        int oldSize = selectedImages.size();
        int newSize = newSelectedImages.size();
        selectedImages.addAll(newSelectedImages);
        this.notifyItemRangeInserted(oldSize, newSize);
        // At 9 the add slot, now after the new images, goes away.
        if(selectedImages.size() >= 9) {
            this.notifyItemRemoved(selectedImages.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Type 1 comes from getItemViewType for the add slot; every other type gets an image cell.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.report_attachment_image_grid_add_layout, parent, false);
            return new AddButtonVH(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.report_attachment_image_grid_item_layout, parent, false);
            return new SelectedImageVH(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddButtonVH) {
            ((AddButtonVH)holder).addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, and a null listener makes the tap
                    // do nothing.
                    if(addImageButtonClickedListener != null) {
                        addImageButtonClickedListener.onClicked();
                    }
                }
            });
        }
        if (holder instanceof SelectedImageVH) {
            // Only positions below the list size get type 0, so this lookup stays inside the list.
            Uri uri = selectedImages.get(position);
            ((SelectedImageVH)holder).imageView.setImageURI(uri);
            ((SelectedImageVH)holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because earlier deletions shift the rows
                    // without rebinding them. The size check skips positions at or past the end of
                    // the list.
                    int pos = holder.getLayoutPosition();
                    if(selectedImages.size() > pos) {
                        selectedImages.remove(pos);
                        notifyItemRemoved(pos);
                        // Below 9 the add slot comes back after the images.
                        if (selectedImages.size() == 8) {
                            notifyItemInserted(selectedImages.size());
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add button while fewer than 9 images are selected
        if(selectedImages.size() < 9) {
            return selectedImages.size() + 1;
        }else {
            return selectedImages.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 images, position 4 is the add slot and gets type 1.
        if(position >= selectedImages.size()) {
            return 1;
        }
        return 0;
    }

    /**
     * Called with no data, so the receiver works out how many images are still allowed.
     */
    public interface AddImageButtonClickedListener {
        void onClicked();
    }

    /**
     * Holds an image cell's preview and its delete button, looked up once per view.
     */
    public static class SelectedImageVH extends RecyclerView.ViewHolder {
        public final AppCompatImageView imageView;
        public final AppCompatImageButton deleteButton;
        public SelectedImageVH(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.report_attachment_image_view);
            deleteButton = itemView.findViewById(R.id.report_attachment_image_delete_button);
        }
    }

    public static class AddButtonVH extends RecyclerView.ViewHolder {
        public final AppCompatImageButton addButton;
        public AddButtonVH(View itemView) {
            super(itemView);
            addButton = itemView.findViewById(R.id.report_attachment_image_add_button);
        }
    }
}
