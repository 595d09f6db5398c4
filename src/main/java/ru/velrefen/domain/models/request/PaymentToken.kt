/*
 * Top of the payment parcel chain: two API version ints plus a PaymentMethodData, which in turn
 * nests TokenizationData and Info. Writing a token recursively writes the whole chain.
 */
package ru.velrefen.domain.models.request

import android.os.Parcel
import android.os.Parcelable

/**
 * apiVersionMinor defaults to 0, so a caller may name only apiVersion and paymentMethodData.
 */
open class PaymentToken(
    var apiVersionMinor: Int = 0,
    var apiVersion: Int,
    var paymentMethodData: PaymentMethodData
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentToken> {
            override fun createFromParcel(parcel: Parcel) = PaymentToken(parcel)
            override fun newArray(size: Int): Array<PaymentToken?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads the minor version before the major version, matching writeToParcel. The !! rejects a
     * missing nested method entry.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readParcelable(PaymentToken::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(apiVersionMinor)
        parcel.writeInt(apiVersion)
        parcel.writeParcelable(paymentMethodData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
