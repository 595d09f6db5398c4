/*
 * Maps a server unit key to a unit and the string resource of its display name.
 */
package ru.velrefen.domain.models.meters

import ru.velrefen.R
import ru.velrefen.domain.models.NamedType

/**
 * Unit of a meter's readings, by the server's key.
 */
enum class MeterUnit(val key: String, override val nameRes: Int) : NamedType {
    CUBIC_METER("M3", R.string.meter_unit_m3),
    GIGACALORIE("GCAL", R.string.meter_unit_gcal),
    KILOWATT_HOUR("KWH", R.string.meter_unit_kwh);

    companion object {
        /**
         * Gives null for a missing or unknown key, unlike MeterType.fromKey, which falls back to
         * electricity.
         */
        fun fromKey(key: String?): MeterUnit? = values().firstOrNull { it.key == key }
    }
}
