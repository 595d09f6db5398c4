/*
 * Describes whether and when meter readings can be sent, and flattens its fields into a parcel.
 * The date is stored as a nested parcelable and the booleans as ints, while each nullable field
 * that is not a parcelable sits behind a 1/0 presence flag.
 */
package ru.velrefen.domain.models.meters

import android.os.Parcel
import android.os.Parcelable

data class MeterSendInfo(val meterIndicationDate: MeterIndicationDate?,
                         val isAbleToSendMeterValues: Boolean,
                         val willBeCountForPeriod: Period?,
                         val isValueSentForCurrentPeriod: Boolean?,
                         val isInAllowedPeriod: Boolean,
                         val isAutomaticModeOnly: Boolean) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MeterSendInfo> {
        override fun createFromParcel(parcel: Parcel): MeterSendInfo {
            // Each read consumes the next slot, so the argument order must match the write order
            // in writeToParcel exactly.
            return MeterSendInfo(parcel.readParcelable(MeterSendInfo::class.java.classLoader),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else Period.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readInt() != 0,
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<MeterSendInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(meterIndicationDate, flags)
        parcel.writeInt(if (isAbleToSendMeterValues) 1 else 0)
        if (willBeCountForPeriod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            willBeCountForPeriod.writeToParcel(parcel, flags)
        }
        // A nullable Boolean takes one int when null and two when set; false, for example, is
        // written as 1 then 0 and read back as false.
        if (isValueSentForCurrentPeriod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isValueSentForCurrentPeriod) 1 else 0)
        }
        parcel.writeInt(if (isInAllowedPeriod) 1 else 0)
        parcel.writeInt(if (isAutomaticModeOnly) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
