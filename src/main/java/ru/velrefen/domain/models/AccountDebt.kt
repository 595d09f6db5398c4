/*
 * Parcels a nullable account number and a nullable debt. A null debt is written as the int 0, and
 * a present one as 1 followed by the double.
 */
package ru.velrefen.domain.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Debt of one personal account of a debtor.
 */
data class AccountDebt(
    var number: String? = null,
    var debt: Double? = null
) : Parcelable {

    /**
     * Reads in the same order that writeToParcel writes: the string, then the flag, and then the
     * double only when the flag is non-zero.
     */
    private constructor(`in`: Parcel) : this(
        `in`.readString(),
        if (`in`.readInt() == 0) null else `in`.readDouble()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(number)
        if (debt == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(debt!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<AccountDebt> {
        override fun createFromParcel(parcel: Parcel): AccountDebt = AccountDebt(parcel)

        override fun newArray(size: Int): Array<AccountDebt?> = arrayOfNulls(size)
    }
}
