/*
 * Lists three tariff options. Each exposes its display string resource through NamedType's
 * nameRes.
 */
package ru.velrefen.domain.models.meters

import ru.velrefen.R
import ru.velrefen.domain.models.NamedType

enum class TariffType(override val nameRes: Int) : NamedType {
    ONE(R.string.counter_screen_tariff_1),
    TWO(R.string.counter_screen_tariff_2),
    THREE(R.string.counter_screen_tariff_3)
}
