/*
 * Carries an optional from/to string pair, which Android can write into a Parcel and rebuild from
 * one.
 */
package ru.velrefen.domain.models

import android.os.Parcel
import android.os.Parcelable

data class TimeSlot(
    val from: String?,
    val to: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The fields are written as from, then to, and createFromParcel must read them back in this
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(from)
        dest.writeString(to)
    }

    companion object CREATOR : Parcelable.Creator<TimeSlot> {
        override fun createFromParcel(source: Parcel): TimeSlot {
            return TimeSlot(
                from = source.readString(),
                to = source.readString()
            )
        }

        override fun newArray(size: Int): Array<TimeSlot?> {
            return arrayOfNulls(size)
        }
    }
}
