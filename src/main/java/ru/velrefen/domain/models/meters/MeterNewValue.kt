/*
 * Holds up to three optional meter values as strings and parcels them as three strings in a fixed
 * order.
 */
package ru.velrefen.domain.models.meters

import android.os.Parcel
import android.os.Parcelable

data class MeterNewValue(var value1: String? = null,
                         var value2: String? = null,
                         var value3: String? = null,) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MeterNewValue> {
        override fun createFromParcel(parcel: Parcel): MeterNewValue {
            // The positional arguments fill value1, value2 and value3 in the order writeToParcel
            // writes them, and a null string written to the parcel reads back as null.
            return MeterNewValue(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<MeterNewValue?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value1)
        parcel.writeString(value2)
        parcel.writeString(value3)
    }

    override fun describeContents(): Int {
        return 0
    }
}
