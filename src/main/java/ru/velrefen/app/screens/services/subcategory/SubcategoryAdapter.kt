/*
 * Adapter for the subcategory list: it builds one view-binding-backed holder per row and passes
 * the shared click callback to each. Diffing matches items by id. Everything else about listing
 * and updating comes from BaseAdapter.
 */
package ru.velrefen.app.screens.services.subcategory

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.velrefen.App
import ru.velrefen.app.screens._base.ui.recycler.BaseAdapter
import ru.velrefen.app.screens._base.ui.recycler.DiffUtilCallback
import ru.velrefen.app.screens._base.ui.recycler.ItemClick
import ru.velrefen.databinding.ItemSubcategoryBinding
import ru.velrefen.domain.models.Service

class SubcategoryAdapter(
    private val onCategoryClicked: ItemClick<Service>
) : BaseAdapter<SubcategoryViewHolder, Service>() {
    override fun getItemViewHolder(parent: ViewGroup, viewType: Int): SubcategoryViewHolder {
        // The inflater comes from the application context, not from the parent's. attachToRoot is
        // false because the RecyclerView attaches the row view itself.
        val binding = ItemSubcategoryBinding
            .inflate(
                App.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                parent, false
            )
        return SubcategoryViewHolder(binding, onCategoryClicked)
    }

    override fun getDiffUtils(oldItems: MutableList<Service>, newItems: MutableList<Service>): DiffUtilCallback<Service> {
        return object : DiffUtilCallback<Service>(oldItems, newItems) {
            /**
             * Two rows are treated as the same item when their ids are equal, even if other fields
             * differ. Whether their contents changed is left to the DiffUtilCallback base class.
             */
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldItems[oldItemPosition].id == newItems[newItemPosition].id
            }
        }
    }
}
