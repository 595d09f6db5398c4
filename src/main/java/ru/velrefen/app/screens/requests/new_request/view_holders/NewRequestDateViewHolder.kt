/*
 * Shows the date and time-slot row of a new request and opens a picker for each. bind fills the
 * date field from the chosen DatesTimeSlot and the time label from the chosen TimeSlot, and
 * enables the controls to match. A picked date goes to the owner through OnDateSelectListener, and
 * the time button starts TimeSlotPickerActivity for a result on the given activity. Neither picker
 * writes into this holder, so a new choice appears only once the owner binds a fresh DateTimeItem.
 */
package ru.velrefen.app.screens.requests.new_request.view_holders

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import ru.velrefen.R
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder
import ru.velrefen.app.screens.requests.new_request.DatePickerDialogHelper
import ru.velrefen.app.screens.requests.new_request.NewRequestActivity
import ru.velrefen.app.screens.time_picker.TimeSlotPickerActivity
import ru.velrefen.domain.models.TimeSlot
import ru.velrefen.helpers.DatesHelper

class NewRequestDateViewHolder(inflater: LayoutInflater, parent: ViewGroup) : SelfInflatingViewHolder(R.layout.item_select_date_request, inflater, parent) {

    private val tvDate: EditText
    private val tvTime: TextView
    private val btnSelectDate: View
    private val btnSelectTime: View

    init {
        tvDate = itemView.findViewById(R.id.date)
        tvTime = itemView.findViewById(R.id.time)
        btnSelectDate = itemView.findViewById(R.id.btnSelectDate)
        btnSelectTime = itemView.findViewById(R.id.btnSelectTime)
    }

    fun bind(item: DateTimeItem, fragmentActivity: FragmentActivity, listener: OnDateSelectListener) {
        // Once a date slot is chosen, the field shows it and is disabled, so the date can't be
        // typed in by hand.
        if (item.datesTimeSlot != null) {
            val dateReq = DatesHelper.getDateRequest(item.datesTimeSlot.date)
            tvDate.setText(dateReq)
            tvDate.isEnabled = false
        } else {
            // As the layout has it, so a recycled holder shows no earlier date.
            tvDate.setText("")
            tvDate.isEnabled = true
        }

        // With no time slot, the label shows a fixed no-slots message and the time button is made
        // inert in all three ways, so it can't be tapped or focused.
        if (item.timeSlot == null) {
            tvTime.text = "Нет доступных слотов"
            btnSelectTime.isClickable = false
            btnSelectTime.isFocusable = false
            btnSelectTime.isEnabled = false
        } else {
            // For a slot from "10:00" to "12:00", the label reads "10:00 - 12:00".
            val time = item.timeSlot.from + " - " + item.timeSlot.to
            tvTime.text = time
            btnSelectTime.isClickable = true
            btnSelectTime.isFocusable = true
            btnSelectTime.isEnabled = true
        }
        // The label is disabled in both branches, so the time can change only through the picker.
        tvTime.isEnabled = false

        // The dialog is limited by the item's timeSlots, and the chosen day goes only to the
        // listener.
        btnSelectDate.setOnClickListener {
            DatePickerDialogHelper.showDatePicker(fragmentActivity, item.timeSlots) { dialog, year, monthOfYear, dayOfMonth ->
                listener.onDateSelect(year, monthOfYear, dayOfMonth)
            }
        }

        btnSelectTime.setOnClickListener {
            // The result returns to the activity's onActivityResult under REQUEST_TIME_SLOT. The
            // extra keys are literal strings that the picker must read verbatim. The slot list
            // extra is null when datesTimeSlot is null.
            fragmentActivity.startActivityForResult(
                    Intent(fragmentActivity, TimeSlotPickerActivity::class.java)
                            .putExtra("TimeSlotPickerActivity.EXTRA_CURRENT_TIME_SLOT", item.timeSlot)
                            .putParcelableArrayListExtra("TimeSlotPickerActivity.EXTRA_TIME_SLOTS", item.datesTimeSlot?.times?.toCollection(ArrayList<TimeSlot>())),
                    NewRequestActivity.REQUEST_TIME_SLOT)
        }

    }

    /**
     * Gets the three date parts exactly as the date picker callback hands them over, with no
     * conversion.
     */
    interface OnDateSelectListener {
        fun onDateSelect(year: Int, monthOfYear: Int, dayOfMonth: Int)
    }
}
