/*
 * Names a billing period by year and month. It is sent through a Parcel as two ints, and as a data
 * class it compares by both values.
 */
package ru.velrefen.domain.models.meters

import android.os.Parcel
import android.os.Parcelable

data class SettlementPeriod(
    val year: Int,
    val month: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SettlementPeriod> {
            override fun createFromParcel(parcel: Parcel) = SettlementPeriod(parcel)
            override fun newArray(size: Int): Array<SettlementPeriod?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads year first and then month. Swapping the order here or in writeToParcel would quietly
     * swap the two values after a round trip.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(year)
        parcel.writeInt(month)
    }

    override fun describeContents(): Int {
        return 0
    }
}
