/*
 * Binds one row of a mixed service-and-category list, given a data-binding object and the click
 * handler that the base holder keeps. The service goes to the layout's item variable, and its name
 * is also written straight into the name view.
 */
package ru.velrefen.app.screens.services.subcategory

import android.widget.TextView
import ru.velrefen.BR
import ru.velrefen.R
import ru.velrefen.app.screens._base.ui.recycler.BaseViewHolder
import ru.velrefen.app.screens._base.ui.recycler.ItemClick
import ru.velrefen.databinding.ItemSubcategoryBinding
import ru.velrefen.domain.models.Service

/**
 * A row of a third-level category: a service or a category by name.
 */
class SubcategoryViewHolder(
    private val binding: ItemSubcategoryBinding,
    itemClick: ItemClick<Service>
) : BaseViewHolder<Service>(binding.root, itemClick) {

    override fun bind(item: Service) {
        binding.setVariable(BR.item, item)
        // The !! fails at once if the row layout has no subcategory_name view.
        binding.root.findViewById<TextView>(R.id.subcategory_name)!!.text = item.name
    }
}
