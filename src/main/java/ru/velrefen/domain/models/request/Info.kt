/*
 * Stores card network and card details as mutable strings. PaymentMethodData nests it as a
 * parcelable.
 */
package ru.velrefen.domain.models.request

import android.os.Parcel
import android.os.Parcelable

open class Info(
    var cardNetwork: String,
    var cardDetails: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Info> {
            override fun createFromParcel(parcel: Parcel) = Info(parcel)
            override fun newArray(size: Int): Array<Info?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads the values in write order: network, then details. The !! fails on a null entry, which
     * only a foreign Parcel could hold.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardNetwork)
        parcel.writeString(cardDetails)
    }

    override fun describeContents(): Int {
        return 0
    }
}
