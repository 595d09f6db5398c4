/*
 * Holds a tariff's numeric value together with its display, consumption and minimum strings, and
 * parcels them as one double followed by four strings in declaration order. It also maps a
 * tariff's position to its title resource.
 */
package ru.velrefen.domain.models.meters

import android.os.Parcel
import android.os.Parcelable

import ru.velrefen.R

data class MeterTariff(var value: Double,
                       val displayValue: String?,
                       val consumptionValue: String?,
                       val displayConsumptionValue: String?,
                       var minValue: String?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MeterTariff> {
        override fun createFromParcel(parcel: Parcel): MeterTariff {
            // The double is read first, as writeToParcel writes it; any change to that order would
            // shift every string that follows.
            return MeterTariff(parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<MeterTariff?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(value)
        parcel.writeString(displayValue)
        parcel.writeString(consumptionValue)
        parcel.writeString(displayConsumptionValue)
        parcel.writeString(minValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Maps a zero-based position to a string resource id: 0 gives T1, 1 gives T2, and any other
     * value, such as 5 or -1, falls back to T3.
     */
    fun getTariffTitle(position: Int): Int {
        return when (position) {
            0 -> R.string.counter_screen_tariff_T1
            1 -> R.string.counter_screen_tariff_T2
            else -> R.string.counter_screen_tariff_T3
        }
    }
}
