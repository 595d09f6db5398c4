/*
 * Maps a string to the PaymentInfo.Type constant whose name matches it exactly, including case.
 * The result is null when no name matches.
 */
package ru.velrefen.utils

import ru.velrefen.domain.models.PaymentInfo

object PaymentTypeHelper {

    fun defineType(value: String): PaymentInfo.Type? = when {
        PaymentInfo.Type.values().firstOrNull { it.name == value } != null ->
            PaymentInfo.Type.values().firstOrNull { it.name == value }
        else -> null
    }
}
