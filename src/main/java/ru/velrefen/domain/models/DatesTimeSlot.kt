/*
 * Carries a date with an optional list of time slots across a Parcel. writeToParcel emits the
 * date, a 1/0 presence flag, the count and each slot. The private constructor, reached through
 * CREATOR, reads them back in exactly that order.
 */
package ru.velrefen.domain.models

import android.os.Parcel
import android.os.Parcelable

data class DatesTimeSlot(
    val date: String?,
    val times: List<TimeSlot>?,
) : Parcelable {

    private constructor(`in`: Parcel) : this(
        `in`.readString(),
        if (`in`.readInt() == 0) {
            null
        } else {
            val size = `in`.readInt()
            val list = ArrayList<TimeSlot>(size)
            for (i in 0 until size) {
                // Slots are written without a class name, so TimeSlot.CREATOR reads them directly.
                list.add(TimeSlot.CREATOR.createFromParcel(`in`))
            }
            list
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(date)
        if (times == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(times.size)
            for (slot in times) {
                slot.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DatesTimeSlot> {
        override fun createFromParcel(parcel: Parcel): DatesTimeSlot {
            return DatesTimeSlot(parcel)
        }

        override fun newArray(size: Int): Array<DatesTimeSlot?> {
            return arrayOfNulls(size)
        }
    }
}
