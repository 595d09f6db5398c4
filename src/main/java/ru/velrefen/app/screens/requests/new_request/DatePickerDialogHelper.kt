package ru.velrefen.app.screens.requests.new_request

import android.app.DatePickerDialog
import androidx.fragment.app.FragmentActivity
import ru.velrefen.domain.models.DatesTimeSlot
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Shows a date picker limited to the days that have time slots.
 */
object DatePickerDialogHelper {

    @JvmStatic
    fun showDatePicker(activity: FragmentActivity, timeSlots: List<DatesTimeSlot>, listener: DatePickerDialog.OnDateSetListener) {
        val days = timeSlots.mapNotNull { parseDay(it.date) }.sorted()
        val calendar = Calendar.getInstance()
        if (days.isNotEmpty()) calendar.timeInMillis = days.first()
        val dialog = DatePickerDialog(activity, listener,
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        if (days.isNotEmpty()) {
            dialog.datePicker.minDate = days.first()
            dialog.datePicker.maxDate = days.last()
        }
        dialog.show()
    }

    /**
     * The day of a slot ("yyyy-MM-dd"), in milliseconds; null when it cannot be read.
     */
    @JvmStatic
    fun parseDay(date: String?): Long? = try {
        SimpleDateFormat(DAY_FORMAT, Locale.US).parse(date ?: "")?.time
    } catch (e: Exception) {
        null
    }

    const val DAY_FORMAT = "yyyy-MM-dd"
}
