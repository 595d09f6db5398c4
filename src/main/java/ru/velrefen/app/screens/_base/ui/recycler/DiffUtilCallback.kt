package ru.velrefen.app.screens._base.ui.recycler

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares two lists of BaseAdapter: by default items are the same when equal; subclasses
 * compare them by id instead.
 */
open class DiffUtilCallback<T>(private val oldItems: MutableList<T>, private val newItems: MutableList<T>) :
    DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
