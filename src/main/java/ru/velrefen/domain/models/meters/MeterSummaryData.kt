/*
 * Carries a verification flag and an optional list of configuration items. The parcel holds the
 * flag, then a presence marker, then the count, then each item as a parcelable.
 */
package ru.velrefen.domain.models.meters

import android.os.Parcel
import android.os.Parcelable

import ru.velrefen.domain.models.ConfigurationItem

data class MeterSummaryData(val verified: Boolean,
                            val configurationItems: List<ConfigurationItem>?,) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MeterSummaryData> {
        override fun createFromParcel(parcel: Parcel): MeterSummaryData {
            val verified = parcel.readInt() != 0
            // A zero marker means the list was null, which stays distinct from an empty list: an
            // empty list writes 1 then a size of 0 and reads back as empty.
            val configurationItems = if (parcel.readInt() == 0) {
                null
            } else {
                val itemsListSize = parcel.readInt()
                // The list is typed as nullable because readParcelable returns a nullable type;
                // the cast below reuses it as List<ConfigurationItem> without copying it.
                val configurationItemList = ArrayList<ConfigurationItem?>(itemsListSize)
                for (i in 0 until itemsListSize) {
                    configurationItemList.add(parcel.readParcelable(MeterSummaryData::class.java.classLoader))
                }
                @Suppress("UNCHECKED_CAST")
                configurationItemList as List<ConfigurationItem>
            }
            return MeterSummaryData(verified, configurationItems)
        }

        override fun newArray(size: Int): Array<MeterSummaryData?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (verified) 1 else 0)
        if (configurationItems == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written before the items so that the reader knows how many
            // readParcelable calls to make.
            parcel.writeInt(configurationItems.size)
            configurationItems.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

}
