/*
 * Fills one meter card in a list: MeterListViewHolder takes a MeterInfo in bind and pushes its
 * meter fields and its MeterSendInfo into the card's views. bind sets the plain fields first, then
 * calls the status, period and button helpers in a fixed order, because the period helper can hide
 * the status block that the status helper has just shown. Each branch sets visibility both ways,
 * so a holder reused for another item shows no leftover state. The enter button and the history
 * button report the bound item through the two ItemClick callbacks.
 */
package ru.velrefen.app.screens.meters.list

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import ru.velrefen.R
import ru.velrefen.app.screens._base.ui.recycler.BaseViewHolder
import ru.velrefen.app.screens._base.ui.recycler.ItemClick
import ru.velrefen.databinding.ItemMeterCardBinding
import ru.velrefen.domain.models.meters.MeterInfo
import ru.velrefen.domain.models.meters.MeterSendInfo
import ru.velrefen.helpers.DatesHelper

class MeterListViewHolder(
    private val binding: ItemMeterCardBinding,
    private val onEnterNewValueClick: ItemClick<MeterInfo>,
    private val onHistoryClick: ItemClick<MeterInfo>
) : BaseViewHolder<MeterInfo>(binding.root, onEnterNewValueClick) {

    override fun bind(item: MeterInfo) {
        // The address row is shown only when the meter has a configuration item, and is removed
        // from the layout otherwise.
        item.meter.configurationItem?.let {
            binding.textAddress.text = it.name
            binding.textAddress.visibility = View.VISIBLE
        } ?: run { binding.textAddress.visibility = View.GONE }
        binding.textMeterName.text = item.meter.meterName
        // When the meter type has no icon, resource id 0 is passed instead.
        binding.imageMeter.setImageResource(item.meter.meterType.iconRes ?: 0)
        binding.textNumberMeter.text = item.meter.numberText
        // A blank deadline string hides the whole verification block, and the date is formatted
        // only when the string is not blank.
        if (item.meter.attorneyDeadline.isBlank()) {
            binding.viewsDateVerificationMeter.visibility = View.GONE
        } else {
            binding.textDateVerificationMeter.text =
                DatesHelper.getFormattedDateMonthYear(item.meter.attorneyDeadlineObject)
            binding.viewsDateVerificationMeter.visibility = View.VISIBLE
        }

        // The status helper must run before the period helper, because it always shows the status
        // block and the automatic-only branch then hides it again.
        initMeterStatusView(item)
        initEnterValuePeriod(item)

        setVisibilityButtonEnter(item.valueSendInfo.isAbleToSendMeterValues)

        setTextButtonEnter(item.valueSendInfo)

        // Listeners are set again on every bind, so each click reports the item currently shown
        // rather than an earlier one.
        binding.buttonEnterMeterValue.setOnClickListener { onEnterNewValueClick.onItemClick(item) }
        binding.buttonMetersHistory.setOnClickListener { onHistoryClick.onItemClick(item) }
    }

    private fun initEnterValuePeriod(item: MeterInfo) {
        val date = item.valueSendInfo.meterIndicationDate
        // A known entry window wins over automatic-only mode: if meterIndicationDate is set, the
        // window text is shown even when isAutomaticModeOnly is true.
        when {
            date != null -> {
                binding.textDateMeterEdit.text =
                    getString(R.string.counter_from_to_day, date.from, date.to)
                binding.viewsEnterValuePeriod.visibility = View.VISIBLE
            }

            item.valueSendInfo.isAutomaticModeOnly -> {
                binding.textDateMeterEdit.text =
                    getString(R.string.counter_screen_auto)
                binding.viewsEnterValuePeriod.visibility = View.VISIBLE
                binding.viewsMeterStatus.visibility = View.GONE
            }

            else -> {
                binding.viewsEnterValuePeriod.visibility = View.GONE
            }
        }
    }

    private fun initMeterStatusView(item: MeterInfo) {
        binding.viewsMeterStatus.visibility = View.VISIBLE
        // The flag is nullable, so null counts as not sent and gives the red alert style.
        if (item.valueSendInfo.isValueSentForCurrentPeriod == true) {
            binding.viewsMeterStatus.setBackgroundResource(R.drawable.bkg_meter_status_green)
            binding.imageMeterStatus.setImageDrawable(
                AppCompatResources.getDrawable(
                    itemView.context,
                    R.drawable.ic_status_meter_green
                )
            )
            binding.textMeterStatus.text = getString(R.string.counter_screen_status_done)
            binding.textMeterStatus.setTextColor(getColor(R.color.status_primary_success))
        } else {
            binding.viewsMeterStatus.setBackgroundResource(R.drawable.bkg_meter_status_red)
            binding.imageMeterStatus.setImageDrawable(
                AppCompatResources.getDrawable(
                    itemView.context,
                    R.drawable.ic_alert
                )
            )
            // The red text is chosen in order: "enter by" the window end when sending is open
            // (that end may be null), then "not attorney", then "blocked".
            binding.textMeterStatus.text = when {
                item.valueSendInfo.isAbleToSendMeterValues -> {
                    getString(
                        R.string.counter_screen_status_enter_meter,
                        item.valueSendInfo.meterIndicationDate?.to
                    )
                }

                !item.meter.isAttorney -> {
                    getString(R.string.counter_screen_status_not_attorney)
                }

                else -> {
                    getString(R.string.counter_screen_status_enter_meter_blocked)
                }
            }
            binding.textMeterStatus.setTextColor(getColor(R.color.status_primary_alert))
        }
    }

    private fun setTextButtonEnter(valueSendInfo: MeterSendInfo) {
        // The "update" label appears only when sending is open and a value was already sent;
        // otherwise the button reads "enter".
        if (valueSendInfo.isAbleToSendMeterValues && valueSendInfo.isValueSentForCurrentPeriod == true) {
            binding.buttonEnterMeterValue.text = getString(R.string.button_update)
        } else {
            binding.buttonEnterMeterValue.text = getString(R.string.counter_screen_input_meters)
        }
    }

    private fun setVisibilityButtonEnter(isAbleToSendMeterValues: Boolean) {
        // Whether values can be sent is the only thing that decides if the enter button is shown.
        if (isAbleToSendMeterValues) {
            binding.buttonEnterMeterValue.visibility = View.VISIBLE
        } else {
            binding.buttonEnterMeterValue.visibility = View.GONE
        }
    }
}
