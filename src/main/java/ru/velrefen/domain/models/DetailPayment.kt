/*
 * Keeps a billing period string with its charge details, readable by Gson and passable through a
 * Parcel. writeToParcel writes the period, the detail count, then each detail with
 * writeParcelable. The private constructor, used by CREATOR, reads the same sequence back.
 */
package ru.velrefen.domain.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class DetailPayment : Parcelable {
    /**
     * Gson maps the JSON key dt_period to this field, while chargeDetails keeps its own field
     * name.
     */
    @SerializedName("dt_period")
    var dtPeriod: String
    var chargeDetails: List<ChargeDetail>

    @Suppress("UNCHECKED_CAST")
    private constructor(input: Parcel) {
        // The period is non-null when written, so the !! holds for parcels produced by
        // writeToParcel.
        dtPeriod = input.readString()!!
        val size = input.readInt()
        val list = ArrayList<ChargeDetail?>(size)
        for (i in 0 until size) {
            list.add(
                input.readParcelable<ChargeDetail>(
                    DetailPayment::class.java.classLoader
                )
            )
        }
        chargeDetails = list as List<ChargeDetail>
    }

    constructor(dtPeriod: String, chargeDetails: List<ChargeDetail>) {
        this.dtPeriod = dtPeriod
        this.chargeDetails = chargeDetails
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dtPeriod)
        dest.writeInt(chargeDetails.size)
        for (i in chargeDetails) {
            dest.writeParcelable(i, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<DetailPayment> {
        override fun createFromParcel(parcel: Parcel): DetailPayment {
            return DetailPayment(parcel)
        }

        override fun newArray(size: Int): Array<DetailPayment?> {
            return arrayOfNulls(size)
        }
    }
}
