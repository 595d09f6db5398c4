/*
 * Holds who submitted a meter reading: a user id, three optional name parts and a tenant flag. It
 * can be passed between Android components as a Parcel, and getFullName joins the name parts for
 * display.
 */
package ru.velrefen.domain.models.meters

import android.os.Parcel
import android.os.Parcelable

data class Sender(
    val userId: Int,
    val firstName: String?,
    val lastName: String?,
    val middleName: String?,
    val isTenant: Boolean
) : Parcelable {

    /**
     * Puts last, first and middle name in that order, adding a space after last and first only
     * when they are non-null. For example, "A", "B", "C" gives "A B C", and all three null gives
     * "".
     */
    fun getFullName() =
        "${lastName ?: ""}${if (lastName == null){""} else {" "}}" +
                "${firstName ?: ""}${if (firstName == null){""} else {" "}}" +
                "${middleName ?: ""}"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Sender> {
            override fun createFromParcel(parcel: Parcel) = Sender(parcel)
            override fun newArray(size: Int): Array<Sender?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. The tenant flag comes back as
     * true for any non-zero int.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(middleName)
        // Parcel has no boolean write here, so the flag is stored as 1 or 0 and decoded by the
        // constructor above.
        parcel.writeInt(if (isTenant) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
