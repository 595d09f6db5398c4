/*
 * Holds the date slots on offer plus the chosen date slot and time slot, either of which may be
 * null.
 */
package ru.velrefen.app.screens.requests.new_request.view_holders

import ru.velrefen.domain.models.DatesTimeSlot
import ru.velrefen.domain.models.TimeSlot

class DateTimeItem(
        val timeSlots: List<DatesTimeSlot>,
        val datesTimeSlot: DatesTimeSlot?,
        val timeSlot: TimeSlot?
)
