/*
 * Carries one bill line between screens as a Parcelable: nullable head service and service names,
 * followed by the accrued and paid sums as plain doubles.
 */
package ru.velrefen.domain.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One charge of a month's bill: the head service it belongs to, the service, and its sums.
 */
class ChargeDetail(
    var headService: String?,
    var service: String?,
    var accrued: Double,
    var paid: Double
) : Parcelable {

    /**
     * Reads the two strings and then the two doubles in the order writeToParcel writes them;
     * changing one side without the other shifts every later field.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(headService)
        parcel.writeString(service)
        parcel.writeDouble(accrued)
        parcel.writeDouble(paid)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ChargeDetail> {
        override fun createFromParcel(parcel: Parcel): ChargeDetail = ChargeDetail(parcel)
        override fun newArray(size: Int): Array<ChargeDetail?> = arrayOfNulls(size)
    }
}
