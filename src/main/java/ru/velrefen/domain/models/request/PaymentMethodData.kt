/*
 * Describes a payment method by a description and a type, plus two nested parcelables for
 * tokenization data and card info. PaymentToken writes it as a nested parcelable. The nested
 * objects are written by writeParcelable and restored by readParcelable, so the read order must
 * exactly mirror the write order.
 */
package ru.velrefen.domain.models.request

import android.os.Parcel
import android.os.Parcelable

open class PaymentMethodData(
    var description: String,
    var tokenizationData: TokenizationData,
    var type: String,
    var info: Info
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentMethodData> {
            override fun createFromParcel(parcel: Parcel) = PaymentMethodData(parcel)
            override fun newArray(size: Int): Array<PaymentMethodData?> = arrayOfNulls(size)
        }
    }

    /**
     * Both nested objects are loaded with this class's class loader. The !! makes a null nested
     * entry throw instead of building a half-filled object.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(PaymentMethodData::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readParcelable(PaymentMethodData::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeParcelable(tokenizationData, flags)
        parcel.writeString(type)
        parcel.writeParcelable(info, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
