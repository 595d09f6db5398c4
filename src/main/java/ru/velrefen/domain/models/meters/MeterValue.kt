/*
 * Holds one meter reading. Screens read its tariffs by position 1 to 3 as text, and it parses its
 * received day into a Date. The whole reading passes between screens as a Parcelable. Each
 * nullable part is written and read back in one fixed order, so writeToParcel and createFromParcel
 * must change together.
 */
package ru.velrefen.domain.models.meters

import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One reading of a meter: up to three tariffs, the day it was received ("yyyy-MM-dd"), who sent
 * it and the month it counts for.
 */
data class MeterValue(val id: Long,
                      val tariff1: MeterTariff?,
                      val tariff2: MeterTariff?,
                      val tariff3: MeterTariff?,
                      val receivedDate: String?,
                      val sender: Sender?,
                      val settlementPeriod: SettlementPeriod?) : Parcelable {

    /**
     * Parses receivedDate again on each access. It gives null when the string is missing, and also
     * when it is in another form such as dd.MM.yyyy, so no exception reaches the caller.
     */
    val receivedDateObject: Date?
        get() = receivedDate?.let {
            try {
                SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(it)
            } catch (e: Exception) {
                null
            }
        }

    /** Tariffs by position 1..3. */
    fun getTariff(position: Int): MeterTariff? = when (position) {
        1 -> tariff1
        2 -> tariff2
        3 -> tariff3
        else -> null
    }

    /**
     * Gives the text of the tariff's value, or null when the position is outside 1..3 or that
     * tariff or its value is missing.
     */
    fun getValue(position: Int): String? = getTariff(position)?.value?.toString()

    fun getMinValue(position: Int): String? = getTariff(position)?.minValue

    companion object CREATOR : Parcelable.Creator<MeterValue> {
        override fun createFromParcel(parcel: Parcel): MeterValue {
            // Reads in the exact order writeToParcel writes: id, the three tariffs, the date
            // string, sender, then period.
            return MeterValue(parcel.readLong(),
                parcel.readParcelable(MeterTariff::class.java.classLoader),
                parcel.readParcelable(MeterTariff::class.java.classLoader),
                parcel.readParcelable(MeterTariff::class.java.classLoader),
                parcel.readString(),
                parcel.readParcelable(Sender::class.java.classLoader),
                parcel.readParcelable(SettlementPeriod::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<MeterValue?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeParcelable(tariff1, flags)
        parcel.writeParcelable(tariff2, flags)
        parcel.writeParcelable(tariff3, flags)
        parcel.writeString(receivedDate)
        parcel.writeParcelable(sender, flags)
        parcel.writeParcelable(settlementPeriod, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
