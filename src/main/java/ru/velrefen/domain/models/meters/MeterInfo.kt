/*
 * Bundles a meter with its send-status info into one Parcelable by writing both parts back to back
 * into the same parcel and reading them in the same order.
 */
package ru.velrefen.domain.models.meters

import android.os.Parcel
import android.os.Parcelable

data class MeterInfo(val meter: Meter, val valueSendInfo: MeterSendInfo) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MeterInfo> {
        override fun createFromParcel(parcel: Parcel): MeterInfo {
            // Meter must be read before the send info, because both consume the same parcel in
            // sequence with no length markers between them.
            return MeterInfo(meter = Meter.CREATOR.createFromParcel(parcel),
                valueSendInfo = MeterSendInfo.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<MeterInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        meter.writeToParcel(parcel, flags)
        valueSendInfo.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
