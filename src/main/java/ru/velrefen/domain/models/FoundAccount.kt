/*
 * Wraps an AisAccount with two boolean checks, a sum and a date, and parcels them. Writes go
 * account, isSumCorrect, isVerified, sum, date, with the booleans stored as 1 or 0. The private
 * constructor reads in that same order, so both sides must change together.
 */
package ru.velrefen.domain.models

import android.os.Parcel
import android.os.Parcelable

data class FoundAccount(
    val account: AisAccount,
    val isSumCorrect: Boolean,
    val isVerified: Boolean,
    var sum: Long,
    var date: String,
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readParcelable(FoundAccount::class.java.classLoader)!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readLong(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(account, flags)
        parcel.writeInt(if (isSumCorrect) 1 else 0)
        parcel.writeInt(if (isVerified) 1 else 0)
        parcel.writeLong(sum)
        parcel.writeString(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FoundAccount> = object : Parcelable.Creator<FoundAccount> {
            override fun createFromParcel(parcel: Parcel): FoundAccount {
                return FoundAccount(parcel)
            }

            override fun newArray(size: Int): Array<FoundAccount?> {
                return arrayOfNulls(size)
            }
        }
    }
}
