package ru.velrefen.domain.models.meters

import ru.velrefen.R

/**
 * A tab of the meter list: the meter types it shows (none = all) and how many of them wait for a
 * reading.
 */
data class MeterTypeListItem(val id: Int, val nameRes: Int, val types: List<String>, var countExpectNewValue: Int = 0) {
    companion object {
        /** A new list on each call, the "all" tab first. */
        val meterTypeList: List<MeterTypeListItem>
            get() = listOf(
                MeterTypeListItem(0, R.string.counter_screen_type_all, emptyList()),
                MeterTypeListItem(1, R.string.counter_screen_type_cold, listOf(MeterType.COLD.key)),
                MeterTypeListItem(2, R.string.counter_screen_type_hot, listOf(MeterType.HOT.key)),
                MeterTypeListItem(3, R.string.counter_screen_type_heat, listOf(MeterType.HEAT.key)),
                MeterTypeListItem(4, R.string.counter_screen_type_gas, listOf(MeterType.GAS.key)),
                MeterTypeListItem(5, R.string.counter_screen_type_electricity, listOf(MeterType.ELECTRICITY.key))
            )
    }
}
