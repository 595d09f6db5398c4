/*
 * Shows a horizontal strip of attached files with a button for adding more, as one row of the
 * new-request list. The init block wires the RecyclerView, a horizontal LinearLayoutManager and
 * one AttachmentsAdapter once per holder. bind copies the row's attachedFiles into that adapter
 * and sets whether the strip and the button are visible. Remove clicks are passed to the optional
 * listener and also taken out of the row's own mutable list, so a later bind reflects them. The
 * add button only reports the click through OnFileClickListener.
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

class FileLineViewHolder(inflater: LayoutInflater, parent: ViewGroup) : SelfInflatingViewHolder(R.layout.item_file_line, inflater, parent) {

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

    fun bind(attachedFilesList: AttachedFilesList, onPhotoRemoveClickListener: AttachedPhotoViewHolder.OnRemoveClickListener?, onFileClickListener: OnFileClickListener) {
        val attachedFiles = attachedFilesList.attachedFiles
        // The optional listener gets the file before it leaves attachedFiles, so it can still find
        // the file there.
        imagesAdapter.setOnImageRemoveClickListener {
            onPhotoRemoveClickListener?.onRemoveClicked(it)
            attachedFiles.remove(it)
            imagesAdapter.notifyDataSetChanged()
        }
        // toList hands the adapter a copy, so later changes to attachedFiles reach the adapter
        // only through the next bind.
        imagesAdapter.setItems(attachedFiles.toList())
        imagesAdapter.notifyDataSetChanged()
        imagesScroller.visibility = if (attachedFiles.isNotEmpty()) VISIBLE else GONE
        // With photosMaxCount 3, the button shows for 0 to 2 files and hides at 3 or more.
        photoButton.visibility = if (attachedFiles.size < attachedFilesList.photosMaxCount) VISIBLE else GONE
        photoButton.setOnClickListener {
            onFileClickListener.onFileClicked()
        }
    }

    interface OnFileClickListener {
        fun onFileClicked()
    }
}
