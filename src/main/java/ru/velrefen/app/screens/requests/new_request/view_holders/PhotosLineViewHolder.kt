/*
 * Shows a horizontal strip of attached photos with a button for adding another, as one row of the
 * new-request list. The init block sets up the RecyclerView, its horizontal LinearLayoutManager
 * and a single AttachmentsAdapter for the holder's lifetime. Each bind gives the adapter a copy of
 * the row's attachedFiles and sets whether the strip and the button are visible. Removing a photo
 * notifies the optional listener and deletes it from the row's mutable list. The photo button only
 * reports a click through OnPhotoClickListener.
 */
package ru.velrefen.app.screens.requests.new_request.view_holders

import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.velrefen.R
import ru.velrefen.app.screens._base.ui.AttachmentsAdapter
import ru.velrefen.app.screens._base.ui.viewholder.AttachedPhotoViewHolder
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder
import ru.velrefen.domain.models.adapter_items.AttachedFilesList

class PhotosLineViewHolder(inflater: LayoutInflater, parent: ViewGroup) : SelfInflatingViewHolder(R.layout.item_photos_line, inflater, parent) {

    private val imagesScroller: RecyclerView
    private val imagesAdapter: AttachmentsAdapter
    private val photoButton: ImageView

    init {
        imagesScroller = itemView.findViewById(R.id.images_scroller)
        imagesScroller.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        imagesAdapter = AttachmentsAdapter(inflater, true)
        imagesScroller.adapter = imagesAdapter
        photoButton = itemView.findViewById(R.id.photo)
    }

    fun bind(attachedFilesList: AttachedFilesList, onPhotoRemoveClickListener: AttachedPhotoViewHolder.OnRemoveClickListener?, onPhotoClickListener: OnPhotoClickListener) {
        val attachedFiles = attachedFilesList.attachedFiles
        // The listener runs first, while the photo is still in attachedFiles, and the removal from
        // the row's list follows.
        imagesAdapter.setOnImageRemoveClickListener {
            onPhotoRemoveClickListener?.onRemoveClicked(it)
            attachedFiles.remove(it)
            imagesAdapter.notifyDataSetChanged()
        }
        // The adapter gets a snapshot made by toList, so edits to attachedFiles reach it only when
        // bind runs again.
        imagesAdapter.setItems(attachedFiles.toList())
        imagesAdapter.notifyDataSetChanged()
        imagesScroller.visibility = if (attachedFiles.isNotEmpty()) VISIBLE else GONE
        // If photosMaxCount is 4, the button is visible for 0 to 3 photos and gone from 4 on.
        photoButton.visibility = if (attachedFiles.size < attachedFilesList.photosMaxCount) VISIBLE else GONE
        photoButton.setOnClickListener {
            onPhotoClickListener.onPhotoClicked()
        }
    }

    interface OnPhotoClickListener {
        fun onPhotoClicked()
    }
}
