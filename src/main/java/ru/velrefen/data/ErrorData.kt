/*
 * Holds a single seconds count, which defaults to zero.
 */
package ru.velrefen.data

data class ErrorData(
        val seconds: Int = 0
)
