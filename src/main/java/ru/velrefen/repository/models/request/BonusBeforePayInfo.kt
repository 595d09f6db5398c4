/*
 * A two-field Parcelable value class that writes and reads its fields by hand in a fixed order.
 * The availability flag is stored as an int, followed by the url string.
 */
package ru.velrefen.repository.models.request

import android.os.Parcel
import android.os.Parcelable

data class BonusBeforePayInfo (val available: Boolean, val url: String) :
    Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in createFromParcel, or the fields will be
     * read back wrong.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (this.available) 1 else 0)
        parcel.writeString(this.url)
    }

    companion object CREATOR : Parcelable.Creator<BonusBeforePayInfo> {
        override fun createFromParcel(parcel: Parcel): BonusBeforePayInfo {
            // Any nonzero int reads back as true. A null url string would throw here.
            return BonusBeforePayInfo(parcel.readInt() != 0, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BonusBeforePayInfo?> {
            return arrayOfNulls(size)
        }
    }
}
