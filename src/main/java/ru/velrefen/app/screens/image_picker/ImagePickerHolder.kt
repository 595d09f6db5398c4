package ru.velrefen.app.screens.image_picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.velrefen.R
import ru.velrefen.domain.models.adapter_items.ImagePickerItems

/**
 * A photo tile of the picker; a chosen photo is marked. At the limit, photos not chosen are dimmed.
 */
class ImagePickerHolder(inflater: LayoutInflater, parent: ViewGroup?) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.item_image_picker, parent, false)) {

    private val image: ImageView = itemView.findViewById(R.id.picker_image)!!
    private val check: View = itemView.findViewById(R.id.picker_check)!!
    private val freezer: View = itemView.findViewById(R.id.freezer)!!

    fun bind(item: ImagePickerItems.PhotoItem, maxPhotoCountReached: Boolean, listener: ClickListener?) {
        Glide.with(image).load(item.uri).into(image)
        check.visibility = if (item.selected) View.VISIBLE else View.GONE
        freezer.visibility = if (maxPhotoCountReached && !item.selected) View.VISIBLE else View.GONE
        itemView.setOnClickListener { listener?.onPhotoClicked(item, adapterPosition) }
    }

    interface ClickListener {
        fun onPhotoClicked(item: ImagePickerItems.PhotoItem, position: Int)
    }
}
