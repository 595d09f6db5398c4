/*
 * Shows a meter's history as one mixed list of year separator rows and reading rows, told apart
 * only by the item's class. Assigning a new list redraws every row, and every reading row is given
 * the same Meter for its unit and tariff labels.
 */
package ru.velrefen.app.screens.meters.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.velrefen.databinding.ItemMeterHistoryBinding
import ru.velrefen.databinding.ItemYearSeparatorPaddedBinding
import ru.velrefen.domain.models.adapter_items.YearSeparator
import ru.velrefen.domain.models.meters.Meter
import ru.velrefen.domain.models.meters.MeterValue

/**
 * Rows of the history: YearSeparator and MeterValue items.
 */
class MeterHistoryAdapter(private val meter: Meter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_YEAR = 0
        private const val TYPE_VALUE = 1
    }

    /**
     * Any item that is not a YearSeparator is cast to MeterValue when bound, so the list may hold
     * only these two kinds.
     */
    var items: List<Any> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The view type decides which holder onCreateViewHolder builds, and onBindViewHolder then
     * picks the bind by the holder's class.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position] is YearSeparator) TYPE_YEAR else TYPE_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_YEAR)
            YearViewHolder(ItemYearSeparatorPaddedBinding.inflate(inflater, parent, false))
        else
            MeterHistoryViewHolder(ItemMeterHistoryBinding.inflate(inflater, parent, false), meter)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is YearViewHolder -> holder.bindItem(items[position] as YearSeparator)
            is MeterHistoryViewHolder -> holder.bindItem(items[position] as MeterValue)
        }
    }

    override fun getItemCount(): Int = items.size
}
