/*
 * Carries a settlement year and month between screens as a Parcelable, writing the year and then
 * the month; createFromParcel reads them back in that same order.
 */
package ru.velrefen.domain.models.meters

import android.os.Parcel
import android.os.Parcelable

/**
 * A settlement month: month is 1..12.
 */
data class Period(val year: Int, val month: Int) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Period> {
        override fun createFromParcel(parcel: Parcel): Period {
            return Period(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<Period?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * This order must match the reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(year)
        parcel.writeInt(month)
    }

    override fun describeContents(): Int {
        return 0
    }
}
