/*
 * Creates a card holder for each MeterInfo item and passes both click callbacks to every holder;
 * the item list itself is kept by BaseAdapter.
 */
package ru.velrefen.app.screens.meters.list

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.velrefen.app.screens._base.ui.recycler.BaseAdapter
import ru.velrefen.app.screens._base.ui.recycler.ItemClick
import ru.velrefen.databinding.ItemMeterCardBinding
import ru.velrefen.domain.models.meters.MeterInfo

/**
 * Meter cards; the enter button and the history button report their meter.
 */
class MeterListAdapter(
    private val onEnterNewValueClick: ItemClick<MeterInfo>,
    private val onHistoryClick: ItemClick<MeterInfo>
) : BaseAdapter<MeterListViewHolder, MeterInfo>() {

    override fun getItemViewHolder(parent: ViewGroup, viewType: Int): MeterListViewHolder {
        // The card is inflated without attaching it to the parent, leaving it to the RecyclerView
        // to add.
        val binding = ItemMeterCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MeterListViewHolder(binding, onEnterNewValueClick, onHistoryClick)
    }
}
