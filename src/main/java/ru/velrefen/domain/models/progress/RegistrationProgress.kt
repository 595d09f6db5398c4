/*
 * Tracks progress through registration as a current step and a maximum. It is parcelable so the
 * state can be passed in a Bundle.
 */
package ru.velrefen.domain.models.progress

import android.os.Parcel
import android.os.Parcelable

/**
 * current is a var and can be advanced in place, while max is fixed at creation. Nothing here
 * keeps current within 0..max.
 */
data class RegistrationProgress(
    var current: Int,
    val max: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RegistrationProgress> {
            override fun createFromParcel(parcel: Parcel) = RegistrationProgress(parcel)
            override fun newArray(size: Int): Array<RegistrationProgress?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads the values in write order: current first, then max.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(current)
        parcel.writeInt(max)
    }

    override fun describeContents(): Int {
        return 0
    }
}
