/*
 * Holds a debt total, a debtor flag and per-account debts, and moves them through a Parcel.
 * writeToParcel and the private constructor share one field order: a presence flag with the
 * amount, then the debtor flag as 1/0, then the list size and each debt. CREATOR calls that
 * constructor, so a change on one side needs the same change on the other.
 */
package ru.velrefen.domain.models

import android.os.Parcel
import android.os.Parcelable

open class DebtorInfo : Parcelable {
    var serviceOverallDebt: Double? = null
    var isDebtor = false
    var personalAccountDebts: ArrayList<AccountDebt> = ArrayList()

    /**
     * Leaves the defaults: a null total, not a debtor, and an empty list.
     */
    constructor()
    constructor(
        serviceOverallDebt: Double?,
        isDebtor: Boolean,
        personalAccountDebts: ArrayList<AccountDebt>
    ) {
        this.serviceOverallDebt = serviceOverallDebt
        this.isDebtor = isDebtor
        this.personalAccountDebts = personalAccountDebts
    }

    @Suppress("UNCHECKED_CAST")
    private constructor(`in`: Parcel) {
        // A 0 flag means no amount was written, so no double is read and the total stays null.
        serviceOverallDebt = if (`in`.readInt() == 0) null else `in`.readDouble()
        isDebtor = `in`.readInt() != 0
        val size = `in`.readInt()
        val list = ArrayList<AccountDebt?>(size)
        for (i in 0 until size) {
            // Each debt was written with writeParcelable, which records its class, and this
            // class's loader resolves that class on reading.
            list.add(`in`.readParcelable<AccountDebt>(DebtorInfo::class.java.classLoader))
        }
        personalAccountDebts = list as ArrayList<AccountDebt>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (serviceOverallDebt == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            serviceOverallDebt?.let { out.writeDouble(it) }
        }
        out.writeInt(if (isDebtor) 1 else 0)
        out.writeInt(personalAccountDebts.size)
        for (i in personalAccountDebts) {
            out.writeParcelable(i, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<DebtorInfo> {
        override fun createFromParcel(parcel: Parcel): DebtorInfo {
            return DebtorInfo(parcel)
        }

        override fun newArray(size: Int): Array<DebtorInfo?> {
            return arrayOfNulls(size)
        }
    }
}
