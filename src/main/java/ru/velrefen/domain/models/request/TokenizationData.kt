/*
 * Holds a payment token and its type and passes them between screens as a Parcelable, written as
 * type then token.
 */
package ru.velrefen.domain.models.request

import android.os.Parcel
import android.os.Parcelable

/**
 * The token part of Google Pay's payment data: its type and the token itself.
 */
open class TokenizationData(
    var type: String,
    var token: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TokenizationData> {
            override fun createFromParcel(parcel: Parcel) = TokenizationData(parcel)
            override fun newArray(size: Int): Array<TokenizationData?> = arrayOfNulls(size)
        }
    }

    /**
     * Both reads are forced non-null, so a parcel carrying null strings throws here instead of
     * building an object with null fields.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }
}
