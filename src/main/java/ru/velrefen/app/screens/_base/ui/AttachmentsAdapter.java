/*
 * Shows attached files as rows, one AttachedPhotoViewHolder for each item in MainAdapter's list.
 * The removable flag is fixed when the adapter is built, and each bind uses it to decide whether
 * the row gets a remove action.
 */
package ru.velrefen.app.screens._base.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.app.screens._base.ui.viewholder.AttachedPhotoViewHolder;
import ru.velrefen.domain.models.AttachedFile;

/**
 * A strip of attached files. When removable, each has a remove button: the file leaves the strip
 * and the listener is told.
 */
public class AttachmentsAdapter extends MainAdapter {

    /**
     * When false, rows are bound with a null listener, so their remove buttons are hidden.
     */
    private final boolean removable;
    private AttachedPhotoViewHolder.OnRemoveClickListener onImageRemoveClickListener;

    public AttachmentsAdapter(LayoutInflater inflater, boolean removable) {
        super(inflater);
        this.removable = removable;
    }

    public void setOnImageRemoveClickListener(AttachedPhotoViewHolder.OnRemoveClickListener onImageRemoveClickListener) {
        this.onImageRemoveClickListener = onImageRemoveClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row has the same type, so viewType is not used.
        return new AttachedPhotoViewHolder(getInflater(), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((AttachedPhotoViewHolder) holder).bind((AttachedFile) getItems().get(position), removable ? file -> {
            // Removes the first item equal to the file from the adapter's own list and does not
            // notify. The outside listener then runs after the removal.
            getItems().remove(file);
            if (onImageRemoveClickListener != null) {
                onImageRemoveClickListener.onRemoveClicked(file);
            }
        } : null);
    }
}
