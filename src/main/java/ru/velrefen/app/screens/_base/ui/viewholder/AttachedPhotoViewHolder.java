/*
 * A list row for one attached file. The constructor inflates item_attached_photo and finds its
 * three views once, and bind chooses between the picture and the name and sets up the remove
 * button. Rows are reused, so bind sets the visibility of every view on each call.
 */
package ru.velrefen.app.screens._base.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ru.velrefen.R;
import ru.velrefen.domain.models.AttachedFile;

/**
 * An attached file: an image shows its picture (local uri, else its preview url), another file its
 * name. The remove button shows only with a listener.
 */
public class AttachedPhotoViewHolder extends SelfInflatingViewHolder {

    public interface OnRemoveClickListener {
        void onRemoveClicked(AttachedFile file);
    }

    private final ImageView image;
    private final TextView name;
    private final View remove;

    public AttachedPhotoViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_attached_photo, inflater, parent);
        image = itemView.findViewById(R.id.attached_image);
        name = itemView.findViewById(R.id.attached_name);
        remove = itemView.findViewById(R.id.attached_remove);
    }

    public void bind(AttachedFile file, OnRemoveClickListener onRemoveClickListener) {
        if (file.isImage()) {
            image.setVisibility(View.VISIBLE);
            name.setVisibility(View.GONE);
            Object source = file.getUri() != null ? file.getUri() : file.getPreviewUrl();
            // The load is tied to the ImageView, so on a reused row Glide replaces the request the
            // row made for its previous file.
            Glide.with(image).load(source).into(image);
        } else {
            image.setVisibility(View.GONE);
            name.setVisibility(View.VISIBLE);
            name.setText(file.getName());
        }
        // A null listener hides the button, which is how AttachmentsAdapter makes rows that cannot
        // be removed.
        remove.setVisibility(onRemoveClickListener != null ? View.VISIBLE : View.GONE);
        // Set again on every bind so a reused row reports its current file, not the one it showed
        // before.
        remove.setOnClickListener(v -> onRemoveClickListener.onRemoveClicked(file));
    }
}
