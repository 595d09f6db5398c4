/*
 * List adapter base: the subclass supplies a data binding, each holder wraps one, and bind puts
 * each position's item into the row layout, while the diff callback decides which rows change.
 */
package ru.velrefen.app.screens._base.ui

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ru.velrefen.BR

abstract class BaseListAdapter<T, V: ViewDataBinding>(diffCallback: DiffUtil.ItemCallback<T>) : ListAdapter<T, ViewHolder<out V>>(diffCallback){

    protected abstract fun createBinding(parent: ViewGroup): V

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<V> {
        return ViewHolder(createBinding(parent))
    }

    override fun onBindViewHolder(holder: ViewHolder<out V>, position: Int) {
        bind(holder.binding, getItem(position))
        // Applies the binding now, so the row shows its item before it is laid out and drawn.
        holder.binding.executePendingBindings()
    }

    /**
     * Override this when the row layout keeps the item in a variable other than BR.item.
     */
    protected open fun bind(binding: V, item: T) {
        binding.setVariable(BR.item, item)
    }
}
