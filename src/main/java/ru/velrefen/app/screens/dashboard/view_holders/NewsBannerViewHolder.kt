/*
 * Shows a horizontal, snapping carousel of adverts on the dashboard. The list, its layout manager
 * and its adapter are built once when the holder is created, and bind only passes a new advert
 * list to that adapter. Tapping an advert logs it to analytics and opens its details screen
 * through the hosting fragment.
 */
package ru.velrefen.app.screens.dashboard.view_holders

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import ru.velrefen.R
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder
import ru.velrefen.app.screens.adverts.details.AdvertDetailsActivity
import ru.velrefen.app.screens.dashboard.adapters.AdvertDashboardAdapter
import ru.velrefen.domain.models.Advert
import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.helpers.analytics.AppEvent

class NewsBannerViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    fragment: Fragment
) : SelfInflatingViewHolder(R.layout.item_adverts_slider, inflater, parent) {

    /**
     * It is assigned inside the apply block in init, which runs before bind can be called, so bind
     * always finds it set.
     */
    private val adapter: AdvertDashboardAdapter

    init {
        itemView.findViewById<RecyclerView>(R.id.news).apply {
            // After a fling, the list settles so that one item lines up with its center.
            LinearSnapHelper().attachToRecyclerView(this)
            layoutManager = LinearLayoutManager(fragment.requireContext(), RecyclerView.HORIZONTAL, false)
            // Opening an advert logs the analytics events and shows its details screen
            this@NewsBannerViewHolder.adapter = AdvertDashboardAdapter { advert ->
                AnalyticsHelper.sendEvent(
                    "Главный экран",
                    "main: Переход на страничку новости",
                    advert.title
                )
                AnalyticsHelper.trackEvent(AppEvent.MainNews(advert.title))
                // The advert id travels inside a nested bundle under the navigation-bundle key, so
                // the details screen has to read it from there.
                val bundle = Bundle()
                bundle.putLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", advert.id)
                // requireActivity throws if the fragment is no longer attached when the tap
                // arrives.
                val intent = Intent(fragment.requireActivity(), AdvertDetailsActivity::class.java)
                    .putExtra("ARG_NAVIGATION_BUNDLE", bundle)
                fragment.startActivity(intent)
            }
            adapter = this@NewsBannerViewHolder.adapter
        }
    }

    fun bind(adverts: List<Advert>) {
        adapter.submitList(adverts)
    }
}
