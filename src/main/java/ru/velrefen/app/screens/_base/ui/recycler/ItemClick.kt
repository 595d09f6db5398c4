package ru.velrefen.app.screens._base.ui.recycler

/**
 * Reports a tap on a list item.
 */
fun interface ItemClick<T> {
    fun onItemClick(item: T)
}
