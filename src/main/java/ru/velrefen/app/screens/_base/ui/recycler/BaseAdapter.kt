package ru.velrefen.app.screens._base.ui.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter over a list of one item type. Setting items updates only the rows that changed, as
 * getDiffUtils tells.
 */
abstract class BaseAdapter<VH : BaseViewHolder<T>, T> : RecyclerView.Adapter<VH>() {

    var items: MutableList<T> = mutableListOf()
        set(value) {
            val diff = DiffUtil.calculateDiff(getDiffUtils(field, value))
            field = value
            diff.dispatchUpdatesTo(this)
        }

    abstract fun getItemViewHolder(parent: ViewGroup, viewType: Int): VH

    open fun getDiffUtils(oldItems: MutableList<T>, newItems: MutableList<T>): DiffUtilCallback<T> =
        DiffUtilCallback(oldItems, newItems)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = getItemViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bindItem(items[position])
    }

    override fun getItemCount(): Int = items.size
}
