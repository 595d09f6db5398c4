package ru.velrefen.domain.models.meters

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import java.util.Date

/**
 * Days of the current month between which readings are taken, e.g. from 15 to 25.
 */
data class MeterIndicationDate(val from: Int, val to: Int) : Parcelable {

    /** The last day of entry in the current month. */
    val toDate: Date
        get() = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, to) }.time

    companion object CREATOR : Parcelable.Creator<MeterIndicationDate> {
        override fun createFromParcel(parcel: Parcel): MeterIndicationDate {
            return MeterIndicationDate(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<MeterIndicationDate?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(from)
        parcel.writeInt(to)
    }

    override fun describeContents(): Int {
        return 0
    }
}
