/*
 * Holds a from and to filter bound as two non-null strings. It is parcelable, and as a data class
 * it compares by both values.
 */
package ru.velrefen.domain.models.request

import android.os.Parcel
import android.os.Parcelable

data class FilterTimeSlot(
    val filterFrom: String,
    val filterTo: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FilterTimeSlot> {
            override fun createFromParcel(parcel: Parcel): FilterTimeSlot = FilterTimeSlot(parcel)
            override fun newArray(size: Int): Array<FilterTimeSlot?> = arrayOfNulls(size)
        }
    }

    /**
     * The !! throws a NullPointerException if a null string is read. Since writeToParcel only
     * writes the non-null properties, a Parcel this class wrote itself reads back fine when the
     * order is kept.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filterFrom)
        parcel.writeString(filterTo)
    }

    override fun describeContents(): Int {
        return 0
    }
}
