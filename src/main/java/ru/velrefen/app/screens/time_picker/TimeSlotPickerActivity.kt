/*
 * Lists the time slots passed in the intent as one tappable row each and marks the currently
 * chosen one. A tap sends that slot back as an OK result under the same key the current slot came
 * in with, and then closes the screen. The caller passes the slots in, so the screen makes no
 * requests of its own.
 */
package ru.velrefen.app.screens.time_picker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import ru.velrefen.R
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.domain.models.TimeSlot

/**
 * Lists the time slots of the chosen day; a tap returns the slot to the request form.
 */
class TimeSlotPickerActivity : AppActivity() {

    override val layoutId: Int
        get() = R.layout.activity_time_slot_picker

    override fun showBackButton(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // May be null, and then no row is marked as selected.
        val current: TimeSlot? = intent.getParcelableExtra(EXTRA_CURRENT_TIME_SLOT)
        // A missing list becomes empty, which leaves the screen with no rows.
        val slots: List<TimeSlot> = intent.getParcelableArrayListExtra(EXTRA_TIME_SLOTS) ?: emptyList()
        val list: LinearLayout = findViewById(R.id.time_slots)!!
        for (slot in slots) {
            // Inflated against the list without attaching, so the row gets the parent's layout
            // params before addView adds it.
            val row = layoutInflater.inflate(R.layout.item_time_slot, list, false) as TextView
            // For example, from "10" and to "12" give "10 - 12".
            row.text = slot.from + " - " + slot.to
            row.isSelected = slot == current
            // Each row captures its own slot, so the result carries the slot that was tapped.
            row.setOnClickListener {
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_CURRENT_TIME_SLOT, slot))
                finish()
            }
            list.addView(row)
        }
    }

    companion object {
        const val EXTRA_CURRENT_TIME_SLOT = "TimeSlotPickerActivity.EXTRA_CURRENT_TIME_SLOT"
        const val EXTRA_TIME_SLOTS = "TimeSlotPickerActivity.EXTRA_TIME_SLOTS"
    }
}
