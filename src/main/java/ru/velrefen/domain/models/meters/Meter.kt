package ru.velrefen.domain.models.meters

import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.velrefen.domain.models.ConfigurationItem

/**
 * A meter as the server sends it. type and unit are the server's keys; capacity is the largest
 * value it shows, e.g. "99999.999"; attorneyDeadline is its verification date ("yyyy-MM-dd", or
 * empty). changedName is the user's own name for it, kept on the phone; configurationItem is the
 * address it is shown with.
 */
data class Meter(val id: Long,
                 val name: String?,
                 val number: String?,
                 val type: String?,
                 val unit: String?,
                 val tariffCount: Int,
                 val capacity: String,
                 val attorneyDeadline: String,
                 val isAttorney: Boolean,
                 val lastValue: MeterValue?,
                 var changedName: String? = null,
                 var configurationItem: ConfigurationItem? = null) : Parcelable {

    val meterType: MeterType
        get() = MeterType.fromKey(type)

    val meterUnit: MeterUnit
        get() = MeterUnit.fromKey(unit) ?: meterType.defaultUnit

    /** The user's own name wins over the server's. */
    val meterName: String?
        get() = if (changedName.isNullOrBlank()) name else changedName

    val numberText: String?
        get() = number?.let { "№ $it" }

    val attorneyDeadlineObject: Date?
        get() = try {
            SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(attorneyDeadline)
        } catch (e: Exception) {
            null
        }

    companion object CREATOR : Parcelable.Creator<Meter> {
        override fun createFromParcel(parcel: Parcel): Meter {
            return Meter(parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt() != 0,
                parcel.readParcelable(MeterValue::class.java.classLoader),
                parcel.readString(),
                parcel.readParcelable(ConfigurationItem::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<Meter?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(number)
        parcel.writeString(type)
        parcel.writeString(unit)
        parcel.writeInt(tariffCount)
        parcel.writeString(capacity)
        parcel.writeString(attorneyDeadline)
        parcel.writeInt(if (isAttorney) 1 else 0)
        parcel.writeParcelable(lastValue, flags)
        parcel.writeString(changedName)
        parcel.writeParcelable(configurationItem, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
