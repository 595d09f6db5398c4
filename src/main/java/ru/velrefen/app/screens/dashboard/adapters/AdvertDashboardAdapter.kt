/*
 * Shows the adverts of the dashboard carousel as cards. DiffUtil compares them by id and title
 * when a new list is submitted, and each bound card forwards a tap with its advert.
 */
package ru.velrefen.app.screens.dashboard.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import ru.velrefen.app.screens._base.ui.BaseListAdapter
import ru.velrefen.app.screens._base.ui.ViewHolder
import ru.velrefen.databinding.ItemDashboardAdvertBinding
import ru.velrefen.domain.models.Advert

/**
 * The news cards of the dashboard carousel; a tap on a card hands its advert to onClick.
 */
class AdvertDashboardAdapter(private val onClick: (Advert) -> Unit) :
    BaseListAdapter<Advert, ItemDashboardAdvertBinding>(object : DiffUtil.ItemCallback<Advert>() {
        /**
         * DiffUtil treats adverts with equal ids as the same item, moved or updated rather than
         * removed and added.
         */
        override fun areItemsTheSame(oldItem: Advert, newItem: Advert) = oldItem.id == newItem.id

        /**
         * Only the title is compared, so an advert that keeps its title is not rebound by a list
         * update even if its other fields change.
         */
        override fun areContentsTheSame(oldItem: Advert, newItem: Advert) = oldItem.title == newItem.title
    }) {

    override fun createBinding(parent: ViewGroup): ItemDashboardAdvertBinding =
        ItemDashboardAdvertBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun onBindViewHolder(holder: ViewHolder<out ItemDashboardAdvertBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val advert = getItem(position)
        // The listener captures the advert of this bind; rebinding the holder to another position
        // replaces it.
        holder.binding.root.setOnClickListener { onClick(advert) }
    }
}
