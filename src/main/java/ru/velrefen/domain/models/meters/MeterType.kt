package ru.velrefen.domain.models.meters

import ru.velrefen.R

/**
 * Kind of a meter: the server's key, the unit its readings have when the meter names none, and its
 * icon.
 */
enum class MeterType(val key: String, val defaultUnit: MeterUnit, val iconRes: Int?) {
    COLD("COLD_WATER", MeterUnit.CUBIC_METER, R.drawable.ic_meter_cold),
    HOT("HOT_WATER", MeterUnit.CUBIC_METER, R.drawable.ic_meter_hot),
    HEAT("HEAT", MeterUnit.GIGACALORIE, R.drawable.ic_meter_heat),
    GAS("GAS", MeterUnit.CUBIC_METER, R.drawable.ic_meter_gas),
    ELECTRICITY("ELECTRICITY", MeterUnit.KILOWATT_HOUR, R.drawable.ic_meter_electricity);

    companion object {
        /** An unknown or missing key is read as electricity. */
        fun fromKey(key: String?): MeterType = values().firstOrNull { it.key == key } ?: ELECTRICITY
    }
}
