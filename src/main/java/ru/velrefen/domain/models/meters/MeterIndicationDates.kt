/*
 * Carries the from and to days of a reading window between screens as a Parcelable; the parcel
 * holds the two ints in the order from, then to.
 */
package ru.velrefen.domain.models.meters

import android.os.Parcel
import android.os.Parcelable

/**
 * Days of the month in which an address takes readings.
 */
data class MeterIndicationDates(val from: Int, val to: Int) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MeterIndicationDates> {
        override fun createFromParcel(parcel: Parcel): MeterIndicationDates {
            return MeterIndicationDates(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<MeterIndicationDates?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * createFromParcel reads from first, so these writes must keep the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(from)
        parcel.writeInt(to)
    }

    override fun describeContents(): Int {
        return 0
    }
}
