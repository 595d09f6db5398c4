/*
 * Binds one reading row: the received date, optional period and sender lines, and one nested row
 * per tariff value. The unit and the choice to show tariff titles come from the Meter given at
 * construction, which the adapter shares across all rows.
 */
package ru.velrefen.app.screens.meters.history

import android.view.LayoutInflater
import android.view.View
import ru.velrefen.R
import ru.velrefen.app.screens._base.ui.recycler.BaseViewHolder
import ru.velrefen.databinding.ItemMeterHistoryBinding
import ru.velrefen.databinding.ItemMeterHistoryValueBinding
import ru.velrefen.domain.models.meters.Meter
import ru.velrefen.domain.models.meters.MeterValue
import ru.velrefen.helpers.DatesHelper

/**
 * A reading: its date, the month it counts for, who sent it and one line per tariff (with the
 * tariff title only when the meter has several).
 */
class MeterHistoryViewHolder(private val binding: ItemMeterHistoryBinding, private val meter: Meter) :
    BaseViewHolder<MeterValue>(binding.root) {

    override fun bind(item: MeterValue) {
        binding.textDate.text = DatesHelper.getFormattedDate(item.receivedDateObject)
        // Visibility is set in both branches because a reused holder may still carry the state of
        // an earlier reading.
        item.settlementPeriod?.let {
            binding.textPeriod.text = getString(R.string.counter_screen_history_period,
                DatesHelper.getDateStringFullMonthWithYear(it.year, it.month))
            binding.textPeriod.visibility = View.VISIBLE
        } ?: run { binding.textPeriod.visibility = View.GONE }
        item.sender?.let {
            binding.textSender.text = getString(R.string.counter_screen_history_sender, it.getFullName())
            binding.textSender.visibility = View.VISIBLE
        } ?: run { binding.textSender.visibility = View.GONE }

        // The holder is reused for other readings, so the tariff rows added for the last one are
        // cleared first.
        binding.viewValues.removeAllViews()
        val unit = getString(meter.meterUnit.nameRes)
        // Tariff positions run from 1 to 3, and only positions that return a tariff get a row.
        for (position in 1..3) {
            val tariff = item.getTariff(position) ?: continue
            val row = ItemMeterHistoryValueBinding.inflate(LayoutInflater.from(itemView.context), binding.viewValues, true)
            if (meter.tariffCount > 1) {
                // Titles are looked up by a zero-based index, hence position - 1.
                row.textTariff.text = getString(tariff.getTariffTitle(position - 1))
            } else {
                row.textTariff.visibility = View.GONE
            }
            row.textValue.text = "${tariff.displayValue} $unit"
            // With no consumption value the text is set to null, which leaves the view empty.
            row.textConsumption.text = tariff.displayConsumptionValue?.let { getString(R.string.counter_screen_history_consumption, it) }
        }
    }
}
