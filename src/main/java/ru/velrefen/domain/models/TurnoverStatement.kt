/*
 * Holds one statement record for a year and month, with its balances and amounts as doubles.
 */
package ru.velrefen.domain.models

data class TurnoverStatement(
    val id: Int,
    val year: Int,
    val month: Int,
    val debtType: String,
    val balanceStart: Double,
    val balanceEnd: Double,
    val insurance: Double,
    val accrualsAmount: Double,
    val paymentAmount: Double,
)
