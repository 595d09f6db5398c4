package ru.velrefen.app.screens._base.ui.recycler

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of BaseAdapter. With an itemClick, a tap anywhere on the row reports its item.
 */
abstract class BaseViewHolder<T>(itemView: View, private val itemClick: ItemClick<T>? = null) :
    RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: T)

    /**
     * Binds the item and, with an itemClick, makes the row report it.
     */
    fun bindItem(item: T) {
        bind(item)
        itemClick?.let { click -> itemView.setOnClickListener { click.onItemClick(item) } }
    }

    fun getString(@StringRes id: Int, vararg args: Any?): String = itemView.context.getString(id, *args)

    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(itemView.context, id)
}
